/*
 * Stand-in band (host stand-in, not app code): the fitness band this machine lacks, as a plain
 * BLE device on Robolectric's Bluetooth shadows. It advertises to the LE scans the app runs,
 * offers the GATT services ble/BleService expects (command service 000056ff with write 000033f3
 * and notify 000033f4 + CCCD 2902; OTA service ...0a0b0c0d1912 with write ...2b12), acknowledges
 * every write and answers the band protocol's frames through onCharacteristicChanged on
 * the notify characteristic. Its answers are computed from the day it records (BandDay), worn
 * since yesterday 00:00, and from its own clock, which the app's time frame (0x01) sets: local
 * clock seconds since 1970, big-endian in records, little-endian in 01 / 27 01 / 31 00; it runs
 * with the phone's (Robolectric's) system clock, so it moves only as the test lets time pass. It keeps
 * every frame it is sent, so tests can read settings back.
 *
 * Transfers: a picture start (25 01) is echoed (byte 6 = 1 lets the app stream), the 25 02 packets
 * are counted in index order, and at the end frame (25 00) the band reports the new dial (18 n)
 * when a whole screen arrived, else 0xA5. OTA packets ([idx lo, idx hi, 16 bytes, crc16 lo, hi])
 * are checked and kept; a packet out of order or with a bad CRC, or an end command (02 FF idx ~idx)
 * naming another last index, fails its write (GATT_FAILURE); a good end makes the image firmware().
 *
 * Use, in a Robolectric test or the start command:
 *   StandInBand band = StandInBand.install(); // the phone: Bluetooth and location on and granted
 *   ... the app scans, connects and sends ...
 *   band.pump(2000);        // 2 s of the phone's time: it advertises while unlinked, replies arrive
 *   band.frame(0x15);       // the last 12/24 h frame the app sent (null if none)
 *   band.dropLink();        // the link drops (out of range and back)
 *   band.send(6, 1, 1);     // the band sends on its own (here: find the phone)
 * AsyncTasks should run inline (ShadowPausedAsyncTask.overrideExecutor) for pump to be enough.
 */
package com.belnono.zhimi.host.band;

import static com.belnono.zhimi.host.band.BandDay.SLOTS;
import static com.belnono.zhimi.host.band.BandDay.SLOT_SECONDS;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class StandInBand {

    public static final String NAME = "ZM12";
    public static final String ADDRESS = "04:8A:4E:5A:12:08";
    public static final UUID SERVICE = UUID.fromString("000056ff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("000033f3-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("000033f4-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID OTA_WRITE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    /** Flags, complete local name, 16-bit service UUID 0x56FF. */
    private static final byte[] ADVERTISEMENT = {2, 1, 6, 5, 9, 'Z', 'M', '1', '2', 3, 3, (byte) 0xFF, 0x56};
    private static final long DAY = 24 * 3600;

    public int battery = 76;
    /** Firmware version, shown by the app as v1.025. */
    public int version = 1025;
    /** Band type, reported in the device info (0x0C) next to the version. */
    public int type = 12;

    private final BluetoothDevice device;
    private final Handler radio = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = new ArrayList<>();
    private BluetoothGatt link;
    private BluetoothGattCallback phone;
    private long clock;
    private long clockSetAt;
    private long wornSince;
    private int screenDuration = 5;
    private int screenGrade = 4;
    private int dial = 1;
    /** 25 02 packets of one 240 x 240 RGB565 screen. */
    private static final int SCREEN_PACKETS = 240 * 240 * 2 / 16;
    private byte[] dialStart;
    private int dialPackets;
    private final ByteArrayOutputStream otaImage = new ByteArrayOutputStream();
    private int otaPackets;
    private boolean otaBroken;
    private byte[] firmware;

    /** Sets the phone up as a user does to pair (Bluetooth on, location on and allowed) and puts the band in range. */
    public static StandInBand install() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return new StandInBand(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
    }

    private StandInBand(BluetoothDevice device) {
        this.device = device;
        Shadows.shadowOf(device).setName(NAME);
        Shadows.shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        Shadows.shadowOf(device).setGattConnectionInterceptor(this::accept);
        long now = System.currentTimeMillis();
        setClock((now + TimeZone.getDefault().getOffset(now)) / 1000);
        wornSince = (clock() / DAY - 1) * DAY;
    }

    /** Lets the phone run for the given time; the band advertises every 100 ms while not linked. */
    public void pump(long millis) {
        long left = millis;
        do {
            if (link == null) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                    scan.onLeScan(device, -58, ADVERTISEMENT);
                }
            }
            long step = Math.min(100, left);
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            left -= step;
        } while (left > 0);
    }

    public boolean isLinked() {
        return link != null;
    }

    /** Every frame the app wrote, in order. */
    public List<byte[]> received() {
        return received;
    }

    /** The last frame written with this opcode, or null. */
    public byte[] frame(int opcode) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if ((received.get(i)[0] & 0xff) == opcode) {
                return received.get(i);
            }
        }
        return null;
    }

    /** The image of the last OTA the band took whole (16-byte packets, the last padded with 0xFF), or null. */
    public byte[] firmware() {
        return firmware;
    }

    /** The band's clock: local clock seconds since 1970. */
    public long clock() {
        return clock + (SystemClock.uptimeMillis() - clockSetAt) / 1000;
    }

    /** Local seconds of today's 00:00 on the band. */
    public long today() {
        return clock() / DAY * DAY;
    }

    /** The band drops the link (out of range for a moment); the app may connect again. */
    public void dropLink() {
        if (link != null) {
            Shadows.shadowOf(link).notifyDisconnection(ADDRESS);
        }
    }

    /** The band sends a frame of its own (find phone, camera, media keys ...). */
    public void send(int... bytes) {
        notifyPhone(build(bytes));
    }

    private void setClock(long localSeconds) {
        clock = localSeconds;
        clockSetAt = SystemClock.uptimeMillis();
    }

    /** A GATT client was opened on the band: it offers its services and the link comes up. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadows.shadowOf(gatt);
        shadow.setGattCallback(new Radio(gatt, shadow.getGattCallback()));
        BluetoothGattService command = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        command.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        command.addCharacteristic(notify);
        BluetoothGattService ota = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota.addCharacteristic(new BluetoothGattCharacteristic(OTA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(command);
        shadow.addDiscoverableService(ota);
        shadow.allowCharacteristicNotification(notify);
        radio.post(() -> shadow.notifyConnection(ADDRESS));
    }

    /** Sits between the GATT and the app's callback: sees the link state and every write. */
    private final class Radio extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final BluetoothGattCallback app;

        Radio(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                link = gatt;
                phone = app;
            } else if (link == gatt) {
                link = null;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            if (OTA_WRITE.equals(characteristic.getUuid()) && status == BluetoothGatt.GATT_SUCCESS && !ota(value)) {
                status = BluetoothGatt.GATT_FAILURE;
            }
            app.onCharacteristicWrite(g, characteristic, status);
            if (WRITE.equals(characteristic.getUuid()) && value.length > 0) {
                receive(value);
            }
        }
    }

    private void notifyPhone(final byte[] value) {
        radio.post(() -> {
            BluetoothGattService service = link == null ? null : link.getService(SERVICE);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
            if (!Arrays.equals(notify.getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                return;
            }
            notify.setValue(value);
            phone.onCharacteristicChanged(link, notify);
        });
    }

    private void receive(byte[] f) {
        received.add(f);
        switch (f[0] & 0xff) {
            case 0x01:
                if (((f[1] + f[2] + f[3] + f[4]) & 0xff) == (f[5] & 0xff)) {
                    setClock(getLe32(f, 1));
                }
                byte[] time = build(0x01, 0);
                putLe(time, 1, 4, clock());
                notifyPhone(time);
                break;
            case 0x0B:
                notifyPhone(build(0x0B, battery));
                break;
            case 0x0C:
                // bleType 1 (per-minute 0x24 records), screen size 2 with custom dials, screen type 1
                byte[] info = build(0x0C, version & 0xff, version >> 8, 0, 0, 0, 0, 0, 0, type >> 8, type & 0xff, 1, 2, 0, 0, 0, 1, 1, 0);
                notifyPhone(info);
                break;
            case 0x0F:
                byte[] map = build(0x0F);
                for (int d = 0; d < 32; d++) {
                    if (hasDay(d)) {
                        map[1 + d / 8] |= (byte) (1 << (d % 8));
                    }
                }
                notifyPhone(map);
                break;
            case 0x03:
                sendTotals();
                break;
            case 0x24:
                sendDay(f[1] & 0xff);
                break;
            case 0x27:
                if (f[1] == 1) {
                    sendRecords(0x27, 1, BandDay.WATER, 0xA7);
                }
                break;
            case 0x31:
                if (f[1] == 0) {
                    sendRecords(0x31, 0, BandDay.MINDFUL, 0xB1);
                }
                break;
            case 0x17:
                sendRun();
                break;
            case 0x14:
                int kind = f[1];
                if (kind != 0) {
                    int slot = slotOf(clock());
                    notifyPhone(build(0x14, kind, (kind & 1) != 0 ? BandDay.heartRate(slot) : 0,
                            (kind & 2) != 0 ? BandDay.systolic(slot) : 0, (kind & 2) != 0 ? BandDay.diastolic(slot) : 0,
                            (kind & 4) != 0 ? BandDay.spo2(slot) : 0));
                }
                break;
            case 0x2D:
                if (f[1] == 1) {
                    int hr = BandDay.heartRate(slotOf(clock()));
                    for (int i = 0; i < 3; i++) {
                        notifyPhone(build(0x2D, 1, hr + i));
                    }
                    notifyPhone(build(0x2D, 0, 0));
                }
                break;
            case 0x2A:
                if (f[1] == 1) {
                    screenDuration = f[2];
                }
                notifyPhone(build(0x2A, 0, screenDuration));
                break;
            case 0x30:
                if (f[1] == 1) {
                    screenGrade = f[2];
                }
                notifyPhone(build(0x30, 0, screenGrade));
                break;
            case 0x25:
                if (f[1] == 3) {
                    notifyPhone(build(0x25, 3, 0, 255, 255, 255, 0, 1, dial, 0, 0));
                } else if (f[1] == 1) {
                    dialStart = f;
                    dialPackets = 0;
                    notifyPhone(Arrays.copyOf(f, 7));
                } else if (f[1] == 2 && dialStart != null) {
                    if (((f[2] & 0xff) << 8 | (f[3] & 0xff)) == dialPackets) {
                        dialPackets++;
                    }
                } else if (f[1] == 0 && dialStart != null) {
                    if (dialPackets == SCREEN_PACKETS) {
                        dial = dialStart[8] & 0xff;
                        notifyPhone(build(0x18, dial));
                    } else {
                        notifyPhone(build(0xA5));
                    }
                    dialStart = null;
                }
                break;
            case 0x18:
                dial = f[1];
                notifyPhone(build(0x18, dial));
                break;
            case 0x0E:
                if (f[1] == 2) {
                    wornSince = clock();
                }
                break;
            default:
                break;
        }
    }

    /** One OTA write: start (01 FF), a packet, or the end (02 FF idx ~idx); false fails the write. */
    private boolean ota(byte[] v) {
        if (v.length == 2 && v[0] == 0x01) {
            otaImage.reset();
            otaPackets = 0;
            otaBroken = false;
            return true;
        }
        if (v.length == 6 && v[0] == 0x02 && v[1] == (byte) 0xFF) {
            int last = (v[2] & 0xff) | (v[3] & 0xff) << 8;
            boolean whole = !otaBroken && otaPackets > 0 && last == otaPackets - 1
                    && (v[4] & 0xff) == (~v[2] & 0xff) && (v[5] & 0xff) == (~v[3] & 0xff);
            if (whole) {
                firmware = otaImage.toByteArray();
            }
            return whole;
        }
        if (v.length == 20) {
            int crc = 0xFFFF;
            for (int j = 0; j < 18; j++) {
                crc ^= v[j] & 0xFF;
                for (int b = 0; b < 8; b++) {
                    crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
                }
            }
            boolean good = ((v[0] & 0xff) | (v[1] & 0xff) << 8) == otaPackets
                    && (v[18] & 0xff) == (crc & 0xff) && (v[19] & 0xff) == (crc >> 8);
            if (good) {
                otaImage.write(v, 2, 16);
                otaPackets++;
            } else {
                otaBroken = true;
            }
            return good;
        }
        return v.length == 0;
    }

    private boolean recorded(long t) {
        return t >= wornSince && t <= clock();
    }

    private boolean hasDay(int daysAgo) {
        long start = today() - daysAgo * DAY;
        return start + DAY > wornSince && start <= clock();
    }

    private static int slotOf(long t) {
        return (int) (t % DAY / SLOT_SECONDS);
    }

    /** 0x03: today so far; the sleep of the night that ended this morning. */
    private void sendTotals() {
        long day = today();
        int steps = 0;
        int distance = 0;
        int calories = 0;
        for (int s = 0; s < SLOTS; s++) {
            if (recorded(day + s * SLOT_SECONDS)) {
                steps += BandDay.steps(s);
                distance += BandDay.distance(s);
                calories += BandDay.calories(s);
            }
        }
        int total = 0;
        int light = 0;
        int deep = 0;
        for (long m = day - 3600; m < day + 7 * 3600; m += 60) {
            int code = recorded(m) ? BandDay.sleepCode((int) (m % DAY / 60)) : 0;
            total += code != 0 ? 1 : 0;
            light += code == 1 ? 1 : 0;
            deep += code == 3 ? 1 : 0;
        }
        byte[] f = build(0x03);
        putBe(f, 1, clock());
        putLe(f, 5, 3, steps);
        putLe(f, 8, 3, distance);
        putLe(f, 11, 3, calories);
        putLe(f, 14, 2, total);
        putLe(f, 16, 2, light);
        putLe(f, 18, 2, deep);
        notifyPhone(f);
    }

    /** 0x24 d: the day's 96 slots; slots not recorded (yet) carry only their time. */
    private void sendDay(int daysAgo) {
        if (!hasDay(daysAgo)) {
            notifyPhone(build(0xA4));
            return;
        }
        long day = today() - daysAgo * DAY;
        for (int s = 0; s < SLOTS; s++) {
            long t = day + s * SLOT_SECONDS;
            byte[] f = build(0x24);
            putBe(f, 1, t);
            if (recorded(t)) {
                putLe(f, 5, 2, BandDay.steps(s));
                putLe(f, 7, 2, BandDay.distance(s));
                putLe(f, 9, 2, BandDay.calories(s));
                for (int k = 0; k < 15; k++) {
                    f[11 + k / 4] |= (byte) (BandDay.sleepCode(s * 15 + k) << (k % 4 * 2));
                }
                f[15] = 1;
                f[16] = (byte) BandDay.heartRate(s);
                if (BandDay.bpMeasured(s)) {
                    f[17] = (byte) BandDay.systolic(s);
                    f[18] = (byte) BandDay.diastolic(s);
                }
                if (BandDay.spo2Measured(s)) {
                    f[19] = (byte) BandDay.spo2(s);
                }
            }
            notifyPhone(f);
        }
    }

    /** 27 01 water / 31 00 mindful: every record held, numbered from 1; or the "none" frame. */
    private void sendRecords(int opcode, int sub, int[][] daily, int none) {
        List<long[]> records = new ArrayList<>();
        for (long day = wornSince / DAY * DAY; day <= today(); day += DAY) {
            for (int[] record : daily) {
                if (recorded(day + record[0] * 60L)) {
                    records.add(new long[]{day + record[0] * 60L, record[1]});
                }
            }
        }
        if (records.isEmpty()) {
            notifyPhone(build(none));
        }
        for (int i = 0; i < records.size(); i++) {
            byte[] f = build(opcode, sub);
            putBe(f, 2, 2, i + 1);
            putBe(f, 4, 2, records.size());
            putLe(f, 6, 4, records.get(i)[0]);
            putBe(f, 10, 2, records.get(i)[1]);
            notifyPhone(f);
        }
    }

    /** 0x17: the latest finished run, or 97 when there is none. */
    private void sendRun() {
        for (long day = today(); day >= wornSince / DAY * DAY; day -= DAY) {
            long start = day + BandDay.RUN_FIRST_SLOT * SLOT_SECONDS;
            long end = day + (BandDay.RUN_LAST_SLOT + 1) * SLOT_SECONDS;
            if (start >= wornSince && end <= clock()) {
                int steps = 0;
                int distance = 0;
                int calories = 0;
                int min = 255;
                int max = 0;
                for (int s = BandDay.RUN_FIRST_SLOT; s <= BandDay.RUN_LAST_SLOT; s++) {
                    steps += BandDay.steps(s);
                    distance += BandDay.distance(s);
                    calories += BandDay.calories(s);
                    min = Math.min(min, BandDay.heartRate(s));
                    max = Math.max(max, BandDay.heartRate(s));
                }
                byte[] f = build(0x17, 1, 0, BandDay.RUN_TYPE);
                putBe(f, 4, start);
                putLe(f, 8, 2, end - start);
                putLe(f, 10, 3, steps);
                putLe(f, 13, 3, distance);
                putLe(f, 16, 2, calories);
                f[18] = (byte) min;
                f[19] = (byte) max;
                notifyPhone(f);
                return;
            }
        }
        notifyPhone(build(0x97));
    }

    /** A 20-byte frame that starts with the given bytes, the rest zero. */
    public static byte[] build(int... bytes) {
        byte[] f = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            f[i] = (byte) bytes[i];
        }
        return f;
    }

    private static void putBe(byte[] f, int at, long value) {
        putBe(f, at, 4, value);
    }

    private static void putBe(byte[] f, int at, int length, long value) {
        for (int i = 0; i < length; i++) {
            f[at + i] = (byte) (value >> (8 * (length - 1 - i)));
        }
    }

    private static void putLe(byte[] f, int at, int length, long value) {
        for (int i = 0; i < length; i++) {
            f[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static long getLe32(byte[] f, int at) {
        return (f[at] & 0xffL) | (f[at + 1] & 0xffL) << 8 | (f[at + 2] & 0xffL) << 16 | (f[at + 3] & 0xffL) << 24;
    }
}
