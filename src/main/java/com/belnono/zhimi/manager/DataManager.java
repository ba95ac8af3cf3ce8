/*
 * Reads one device's step, distance, calorie, sleep, heart-rate, blood-pressure, blood-oxygen,
 * sport and water records from local DAO tables and groups them into time windows for display, and
 * decodes raw device bytes into numbers, bit positions and sleep-stage runs. Every query method
 * takes a caller-supplied DAO, filters by MAC address and a value greater than zero, and bounds
 * time with half-open [from, to) ranges built from the fixed day length below. Grouped methods
 * return a map keyed by day or month index and omit empty periods, except the water methods, which
 * keep them. The sleep helpers work as a pipeline: two-bit codes become a string with one
 * character per minute, and getSleepDetailDatas splits that string into timed runs of equal state.
 */
package com.belnono.zhimi.manager;

import android.text.TextUtils;

import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.SleepOriginalModel;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state: every member is static and the caller passes in the DAO to query, so the
 * caller owns the database session. The only value shared between methods is the fixed day length
 * below.
 */
public class DataManager {
    /**
     * Period selectors read only by getSleepDatasByDate. That method handles WEEK_TYPE and
     * MONTH_TYPE; DAY_TYPE or any other value matches no case and yields an empty map.
     */
    public static final int DAY_TYPE = 1;//天类型
    public static final int WEEK_TYPE = 2;//周类型
    public static final int MONTH_TYPE = 3;//月类型
    /**
     * Equals 86,400,000 ms. Because the field is a long, products such as i * TimeInMillisPerDay
     * or dateCount * TimeInMillisPerDay are computed in long and cannot overflow int for large
     * counts. Every window below is a fixed span of this length, not a calendar day worked out
     * through a time zone.
     */
    private static long TimeInMillisPerDay = 1000 * 60 * 60 * 24;//一天的时间戳
    /**
     * Turns four bytes into the positions of their set bits: data1 gives positions 0-7, data2
     * gives 8-15, data3 gives 16-23 and data4 gives 24-31. The result is sorted highest first and
     * is empty when all four bytes are zero. Example: data1 = 0x05 and data2 = 0x01 set bits 0, 2
     * and 8, so the method returns [8, 2, 0].
     */
    public static List<Integer> getDataDistribute(byte data1, byte data2, byte data3, byte data4) {
        List<Integer> list = new ArrayList<>();
        // Single-bit masks for bits 0 to 7; the index i of a mask is also its bit position within
        // each byte.
        int[] acts = {
                1,
                2,
                4,
                8,
                16,
                32,
                64,
                128};
        for (int i = 0; i < acts.length; i++) {
            // The byte is sign-extended to int before the AND, but each mask has only one of the
            // low eight bits set. A negative byte such as (byte) 0x80 therefore matches only the
            // mask 128, giving position 7.
            if ((acts[i] & data1) != 0) {
                list.add(i);
            }
            if ((acts[i] & data2) != 0) {
                list.add(8 + i);
            }
            if ((acts[i] & data3) != 0) {
                list.add(16 + i);
            }

            if ((acts[i] & data4) != 0) {
                list.add(24 + i);
            }
        }
        // The comparator returns o2 - o1, which gives descending order. Subtraction is safe here
        // because every value lies between 0 and 31.
        if(list.size() != 0) {
            //对列表进行从大到小排序。
            Collections.sort(list, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2 - o1;
                }
            });
        }
        return list;
    }

    /**
     * Little-endian: packet1 is the low byte. Masking with 0xff stops sign extension. Example:
     * 0x34, 0x12 gives 0x1234 = 4660.
     */
    public static int getDataByBytes(byte packet1, byte packet2) {
        return (packet1 & 0xff) + ((packet2 & 0xff) << 8);
    }

    /**
     * Three-byte little-endian value. Example: 0x01, 0x00, 0x01 gives 1 + 65536 = 65537.
     */
    public static long getDataByBytes(byte packet1, byte packet2, byte packet3) {
        return (packet1 & 0xff) + ((packet2 & 0xff) << 8) + ((packet3 & 0xff) << 16);
    }

    /**
     * Four-byte little-endian value built the same way, with packet4 shifted into bits 24-31.
     */
    public static long getDataByBytes(byte packet1, byte packet2, byte packet3, byte packet4) {
        return (packet1 & 0xff) + ((packet2 & 0xff) << 8) + ((packet3 & 0xff) << 16) + ((packet4 & 0xff) << 24);
    }

    /**
     * 根据一天的时间戳查询 该天的所有步数表数据
     * 步数 > 0
     * startTimeInMillis 开始时间时间戳
     */
    public static List<StepAndSleepModel> getStepDayDatas(String macAddress, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao) {
        // A null or empty MAC returns null, not an empty collection, so callers must null-check.
        // Every method that takes a MAC opens this way, except getSportDatas, which also yields
        // null but through its initial value.
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // One query over [start, start + one day), newest first, keeping only rows with Step > 0.
        // Unlike the grouped step methods, this one does not filter on Data_type, so rows of any
        // type are returned.
        return stepAndSleepModelDao.queryBuilder()
                .orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)//根据时间戳降序排列
                .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                        StepAndSleepModelDao.Properties.Step.gt(0),
                        StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis),
                        StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + TimeInMillisPerDay))
                .list();

    }
    /**
     * 根据日期返回日期与数据步数的map key
     * @param macAddress 设备的mac
     * @param dateCount  多少天
     * @param startTimeInMillis  开始时间日期
     * @return
     */
    public static Map<Integer, List<StepAndSleepModel>> getStepDatas(String macAddress, int dateCount, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Map keys are day offsets from startTimeInMillis, starting at 0. A day with no matching
        // rows gets no key, so callers must treat a missing key as zero.
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0; i < dateCount; i++) {
            // Day i covers [start + i days, start + (i + 1) days). Example: for i = 2 that is
            // [start + 172,800,000, start + 259,200,000). The method runs one query per day, so
            // dateCount queries in total.
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Step.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis + i * TimeInMillisPerDay),
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (i + 1) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map,没有数据的日期，不存附到map
            if (list != null && !list.isEmpty()) {
                dataMap.put(i, list);
            }
        }
        return dataMap;
    }

    /**
     * 根据日期返回月份与数据步数的map key从0开始按月递增 未取到数据的月份不存储进map
     * @param macAddress 设备的mac地址
     * @param monthNum  几个月份
     * @param startTimeInMillis  开始的时间戳
     * @return
     */
    public static Map<Integer, List<StepAndSleepModel>> getStepDatasByYear(String macAddress, int monthNum, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao){
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Months are laid end to end from startTimeInMillis. The running offset day holds the
        // number of days already covered.
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        int day = 0;
        // The year comes from the start timestamp, and every month length below is looked up for
        // that year.
        int year = TimeUtils.getYear(startTimeInMillis);
        //循环 取出数据
        for (int i = 0; i < monthNum; i++) {
            // The month length comes from TimeUtils.getDayCountForMonth(year, i), with i counting
            // from 0. The windows are therefore as long as months 0, 1, 2 ... of that year,
            // whatever day the start falls on.
            int dayNum =TimeUtils.getDayCountForMonth(year,i);
            // Java evaluates arguments left to right, so ge() uses the old offset before (day +=
            // dayNum) advances it for lt() and for the next month. Example: with lengths 31 and
            // 28, month 0 is [start, start + 31 days) and month 1 is [start + 31 days, start + 59
            // days).
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Step.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis + day * TimeInMillisPerDay),
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (day += dayNum)* TimeInMillisPerDay))
                    .list();

            //不为空则加入map
            if (list!=null&&list.size()!=0){
                // The key is the month index i. Months with no rows are left out.
                dataMap.put(i, list);
            }
        }
        return dataMap;
    }
    /**
     * 根据一天的时间戳查询 该天的所有距离数据
     * 距离 > 0
     * startTimeInMillis 开始时间时间戳
     */
    public static List<StepAndSleepModel> getDistanceDayDatas(String macAddress, long startTimeInMillis,StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Same single-day window and newest-first order as getStepDayDatas, but the filter is
        // Distance > 0 instead of Step > 0. Data_type is not filtered.
        return stepAndSleepModelDao.queryBuilder()
                .orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)//时间戳降序排列
                .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                        StepAndSleepModelDao.Properties.Distance.gt(0),
                        StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis),
                        StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + TimeInMillisPerDay)
                )
                .list();

    }

    /**
     * 根据日期返回日期与数据距离的map key从0开始按天递增 未取到数据的日期不存储进map
     */
    public static Map<Integer, List<StepAndSleepModel>> getDistanceDatas(String macAddress, int dateCount, long startTimeInMillis,StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Per-day grouping as in getStepDatas, with Data_type 0 and Distance > 0. Empty days get
        // no key.
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0; i < dateCount; i++) {
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Distance.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis + i * TimeInMillisPerDay),
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (i + 1) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&list.size()!=0){
                dataMap.put(i, list);
            }
        }
        return dataMap;
    }

    /**
     * 根据日期返回月份与数据距离的map key从0开始按月递增 未取到数据的月份不存储进map
     * @param macAddress 设备的mac地址
     * @param monthNum  几个月份
     * @param startTimeInMillis  开始的时间戳
     * @return
     */
    public static Map<Integer, List<StepAndSleepModel>> getDistanceDatasByYear(String macAddress, int monthNum, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Month windows are chained through the running day offset exactly as in
        // getStepDatasByYear, here filtered on Distance > 0.
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        int day = 0;
        int year = TimeUtils.getYear(startTimeInMillis);
        //循环 取出数据
        for (int i = 0; i < monthNum; i++) {
            int dayNum =TimeUtils.getDayCountForMonth(year,i);
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Distance.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis + day * TimeInMillisPerDay),
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (day += dayNum)* TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&list.size()!=0){
                dataMap.put(i, list);
            }
        }
        return dataMap;
    }

    /**
     * 根据开始日期加天数 返回 该周或是本月 所有数据
     * @param macAddress 设备的mac地址
     * @param dateCount 一周或是一月天数
     * @param startTimeInMillis 开始日期时间戳
     * @return
     */
    public static List<SportDataModel> getSportDistanceDatas(String macAddress, int dateCount, long startTimeInMillis, SportDataModelDao sportDataModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Returns one flat list, not a map: every sport record with a start time in [start, start
        // + dateCount days), oldest first. Example: dateCount 7 spans 604,800,000 ms.
        List<SportDataModel> list = sportDataModelDao.queryBuilder()
                .orderAsc(SportDataModelDao.Properties.Start_timeInMillis)//根据时间戳升序
                .where(SportDataModelDao.Properties.MacAddress.eq(macAddress),
                        SportDataModelDao.Properties.Distance.gt(0),
                        SportDataModelDao.Properties.Start_timeInMillis.ge(startTimeInMillis),
                        SportDataModelDao.Properties.Start_timeInMillis.lt(startTimeInMillis + dateCount * TimeInMillisPerDay))
                .list();
        return list;

    }
    /**
     * 根据一天的时间戳查询 该天的所有卡路里表数据
     * 卡路里 > 0
     * startTimeInMillis 开始时间时间戳
     */
    public static List<StepAndSleepModel> getCalDayDatas(String macAddress, long startTimeInMillis,StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Single-day calorie query: rows with Cal > 0 in [start, start + one day), newest first,
        // with Data_type not filtered.
        return stepAndSleepModelDao.queryBuilder()
                .orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)
                .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                        StepAndSleepModelDao.Properties.Cal.gt(0),
                        StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis),
                        StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + TimeInMillisPerDay))
                .list();



    }
    /**
     * 根据日期返回日期与数据卡路里的map key从0开始按天递增 未取到数据的日期不存储进map
     */
    public static Map<Integer, List<StepAndSleepModel>> getCalDatas(String macAddress, int dateCount, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Per-day calorie grouping: key i is the day offset, rows must have Data_type 0 and Cal >
        // 0, and empty days are omitted.
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0; i < dateCount; i++) {
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Cal.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis + i * TimeInMillisPerDay),
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (i + 1) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&list.size()!=0){
                dataMap.put(i, list);
            }
        }
        return dataMap;
    }
    /**
     * 根据日期返回月份与数据卡路里的map key从0开始按月递增 未取到数据的月份不存储进map
     * @param macAddress 设备的mac地址
     * @param monthNum  几个月份
     * @param startTimeInMillis  开始的时间的时间戳
     * @return
     */
    public static Map<Integer, List<StepAndSleepModel>> getCalDatasByYear(String macAddress, int monthNum, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        int day = 0;
        int year = TimeUtils.getYear(startTimeInMillis);
        //循环 取出数据
        for (int i = 0; i < monthNum; i++) {
            int dayNum = TimeUtils.getDayCountForMonth(year, i);//根据月份返回天数
            // The lower bound uses the offset before this month is added and the upper bound uses
            // it after, so consecutive months share an edge without overlapping.
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Cal.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis + day * TimeInMillisPerDay),
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (day += dayNum) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&list.size()!=0){
                dataMap.put(i, list);
            }
        }
        return dataMap;
    }
    /**
     * 根据开始日期加天数 返回 该周或是本月 所有数据
     * @param macAddress 设备的mac地址
     * @param dateCount 一周或是一月天数
     * @param startTimeInMillis 开始日期时间戳
     * @return
     */
    public static List<SportDataModel> getSportCalDatas(String macAddress, int dateCount, long startTimeInMillis, SportDataModelDao sportDataModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Same flat, oldest-first range query as getSportDistanceDatas, filtered on Cal > 0
        // instead of Distance > 0.
        List<SportDataModel> list = sportDataModelDao.queryBuilder()
                .orderAsc(SportDataModelDao.Properties.Start_timeInMillis)//根据时间戳升序
                .where(SportDataModelDao.Properties.MacAddress.eq(macAddress),
                        SportDataModelDao.Properties.Cal.gt(0),
                        SportDataModelDao.Properties.Start_timeInMillis.ge(startTimeInMillis),
                        SportDataModelDao.Properties.Start_timeInMillis.lt(startTimeInMillis + dateCount * TimeInMillisPerDay))
                .list();
        return list;

    }

    /**
     * 返回指定时间前后各半天范围内的所有睡眠表数据
     * @param macAddress 设备mac地址
     * @param startTimeInMillis  指定日期
     * @return
     */
    public static List<StepAndSleepModel> getSleepDayDatas(String macAddress, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // The window is centred on the given instant: [t - 12 h, t + 12 h). Example: for midnight
        // that is from noon of the previous day to noon of that day, which keeps a night's sleep
        // together. Results are oldest first.
        List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder()
                .orderAsc(StepAndSleepModelDao.Properties.TimeInMillis)//根据时间戳升序
                .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                        StepAndSleepModelDao.Properties.Data_type.eq(0),
                        StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                        StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis - TimeInMillisPerDay / 2),
                        StepAndSleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis + TimeInMillisPerDay / 2))
                .list();
        return list;
    }

    /**
     * 按周或月返回每天前后各半天范围内的睡眠表数据，未取到数据的日期不存储进map
     * @param dateType 周期类型 (2 周周期  3 月周期)
     * @param macAddress   设备mac地址
     * @param startTimeInMillis  日期
     * @return
     */
    public static Map<Integer, List<StepAndSleepModel>> getSleepDatasByDate(int dateType,String macAddress, long startTimeInMillis, StepAndSleepModelDao stepAndSleepModelDao){
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // The result stays empty for any dateType other than MONTH_TYPE or WEEK_TYPE.
        Map<Integer, List<StepAndSleepModel>> dataMap = new HashMap<>();
        switch (dateType){
            //月周期
            case MONTH_TYPE:
                // Holds the day-of-month index of the start, 1 for the first day. Until it may be
                // replaced below, it limits the loop to the days up to and including the start
                // day.
                int dayCount = TimeUtils.getDayIndexOfMonth(startTimeInMillis);//根据日期返回该月对日的天数 例如 11-2 返回  2
                //根据日的开始时间 为 日时间戳 减去 （日所在的下标 减1）* 一天的毫秒数
                long monthTimes = TimeUtils.getStartTimeStampOfDay(new Date(startTimeInMillis - TimeInMillisPerDay * (dayCount - 1)));
                // If the start is at least one day before now, the month is treated as past and
                // every day of it is read. Otherwise only days 1 to the start day are read, since
                // later days have not happened yet.
                if (System.currentTimeMillis() - startTimeInMillis >= TimeInMillisPerDay){
                    //返回该年对应月的天数 例如 2 -> 28
                    dayCount = TimeUtils.getDayCountForMonth(startTimeInMillis);
                }
                // Each day's window is centred on that day's start, [day start - 12 h, day start +
                // 12 h), so night sleep falls on the day the sleeper woke up.
                for (int i = 0 ; i < dayCount ; i++){
                    //循环 取出数据
                    List<StepAndSleepModel> list =  stepAndSleepModelDao.queryBuilder()
                            .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                                    StepAndSleepModelDao.Properties.Data_type.eq(0),
                                    StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                                    StepAndSleepModelDao.Properties.TimeInMillis.ge(monthTimes +
                                            i * TimeInMillisPerDay- TimeInMillisPerDay/2),
                                    StepAndSleepModelDao.Properties.TimeInMillis.lt(monthTimes +
                                            i * TimeInMillisPerDay + TimeInMillisPerDay/2))
                            .list();

                    if (list!=null&&list.size()!=0){
                        // Unlike the week branch, keys here begin at 1, so a key equals the day of
                        // the month.
                        dataMap.put(i+1, list);//由于从 0 到 开始，+1 下标起始为 1
                    }
                }
                break;
            //周期，最多只有7天
            case WEEK_TYPE:
                // Index of the start date within its week, used below as a count of days from 1.
                // The week-start convention belongs to TimeUtils.getWeekIndex.
                int weekDay = TimeUtils.getWeekIndex(new Date(startTimeInMillis));
                //根据日的开始时间 为 日时间戳 减去 （日所在的下标 减1）* 一天的毫秒数
                long weekTimes = TimeUtils.getStartTimeStampOfDay(new Date(startTimeInMillis - TimeInMillisPerDay * (weekDay - 1)));
                // A past week is read in full: 7 days. In the current week only days 1 to weekDay
                // are queried.
                if (System.currentTimeMillis() - startTimeInMillis >= TimeInMillisPerDay){
                    weekDay = 7;
                }
                for (int i = 0 ; i < weekDay ; i++){
                    //循环 取出数据
                    List<StepAndSleepModel> list =  stepAndSleepModelDao.queryBuilder()
                            .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                                    StepAndSleepModelDao.Properties.Data_type.eq(0),
                                    StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                                    StepAndSleepModelDao.Properties.TimeInMillis.ge(weekTimes +
                                            i * TimeInMillisPerDay - TimeInMillisPerDay/2),
                                    StepAndSleepModelDao.Properties.TimeInMillis.lt(weekTimes +
                                            i * TimeInMillisPerDay + TimeInMillisPerDay/2))
                            .list();

                    if (list!=null&&list.size()!=0){
                        // Week keys start at 0 for the first day of the week, one less than the
                        // month keys.
                        dataMap.put(i,list);
                    }
                }
                break;
        }
        return dataMap;

    }

    /**
     * 根据日期范围返回睡眠新表每天的数据
     * @param macAddress  设备mac
     * @param dayNum 多少天
     * @param startTimeInMillis  开始时间戳
     * @return Map<Integer, List<SleepModel>>
     */
    public static Map<Integer, List<SleepModel>> getSleepNewDatas(String macAddress, int dayNum, long startTimeInMillis,
                                                                  SleepModelDao sleepModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Same centred per-day windows as getSleepDatasByDate, but on the SleepModel table with
        // Sleep_time > 0 and no Data_type filter. Keys are day offsets from 0, and days without
        // rows are omitted.
        Map<Integer, List<SleepModel>> dayNewSleepMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0;i < dayNum;i++){
            //循环 取出数据
            List<SleepModel> newSleepDays =  sleepModelDao.queryBuilder()
                    .orderAsc(SleepModelDao.Properties.TimeInMillis)//根据时间戳升序
                    .where(SleepModelDao.Properties.MacAddress.eq(macAddress),
                            SleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis +
                                    i * TimeInMillisPerDay- TimeInMillisPerDay/2),
                            SleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis +
                                    i * TimeInMillisPerDay + TimeInMillisPerDay/2),
                            SleepModelDao.Properties.Sleep_time.gt(0))
                    .list();
            if (newSleepDays!=null&&newSleepDays.size()!=0)
                dayNewSleepMap.put(i,newSleepDays);
        }
        return dayNewSleepMap;
    }

    /**
     * 根据日期范围返回睡眠新表按月、再按日分组的数据
     * @param macAddress  设备mac
     * @param monthNum 月数
     * @param startTimeInMillis  开始时间戳
     * @return Map<Integer, Map<Integer, List<SleepModel>>>
     */
    public static Map<Integer, Map<Integer, List<SleepModel>>> getSleepNewDatasByYear(String macAddress, int monthNum,
                                                                                      long startTimeInMillis, SleepModelDao sleepModelDao){
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Builds two levels: the outer key is the month index and the inner key is the day within
        // that month, both from 0. Empty days and empty months are omitted.
        Map<Integer, Map<Integer, List<SleepModel>>> monthNewSleepMap = new HashMap<>();
        int year = TimeUtils.getYear(startTimeInMillis);//返回年份
        //循环 取出数据 月份
        for (int i = 0; i < monthNum; i++) {
            Map<Integer, List<SleepModel>> dayNewSleepMap = new HashMap<>();
            int dayNum = TimeUtils.getDayCountForMonth(year, i); //返回月份 对应的天数
            // Day j's window is [monthStart + j days - 12 h, monthStart + j days + 12 h). This is
            // why startTimeInMillis must be moved forward after each month.
            for (int j = 0; j < dayNum; j++) {
                //循环 取出数据 天
                List<SleepModel> newSleepDays = sleepModelDao.queryBuilder()
                        .orderAsc(SleepModelDao.Properties.TimeInMillis)//根据时间戳升序
                        .where(SleepModelDao.Properties.MacAddress.eq(macAddress),
                                SleepModelDao.Properties.TimeInMillis.ge(startTimeInMillis +
                                        j * TimeInMillisPerDay - TimeInMillisPerDay / 2),
                                SleepModelDao.Properties.TimeInMillis.lt(startTimeInMillis +
                                        j * TimeInMillisPerDay + TimeInMillisPerDay / 2),
                                SleepModelDao.Properties.Sleep_time.gt(0))
                        .list();
                if (newSleepDays != null && !newSleepDays.isEmpty())
                    dayNewSleepMap.put(j, newSleepDays);
            }
            if (!dayNewSleepMap.isEmpty()) {
                monthNewSleepMap.put(i, dayNewSleepMap);
            }
            // Moves the base to the next month's first day. Example: after a 31-day month the base
            // moves by 2,678,400,000 ms. Without this, every month would read the same days.
            startTimeInMillis+=dayNum*TimeInMillisPerDay;//循环到下一月的开始时间戳。
        }
        return monthNewSleepMap;
    }
    /**
     * 从今天开始往前返回每天的睡眠原始表数据
     * @param macAddress  设备mac
     * @param dayNum 要查几天的数据
     * @return Map<Integer, List<StepAndSleepModel>>
     */
    public static Map<Integer, List<StepAndSleepModel>> getSleepDatasByDay(String macAddress, int dayNum,
                                                                           StepAndSleepModelDao stepAndSleepModelDao){
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Keys count days back from today: 0 is today and 1 is yesterday. The reference day is
        // taken from the current clock, not from a parameter.
        Map<Integer, List<StepAndSleepModel>> dayOldSleepMap = new HashMap<>();
        Date date = new Date();//返回当前时间
        long nowDateTimeInMillis = TimeUtils.getStartTimeStampOfDay(date);//返回今日开始时间戳
        for (int i = 0; i < dayNum; i++) {
            //循环 取出数据
            List<StepAndSleepModel> oldSleeoDays = stepAndSleepModelDao.queryBuilder()
                    .orderAsc(StepAndSleepModelDao.Properties.TimeInMillis)//根据时间戳升序
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(nowDateTimeInMillis -
                                    i * TimeInMillisPerDay),
                            //在日期加一天 时间戳的基础上
                            StepAndSleepModelDao.Properties.TimeInMillis.lt(nowDateTimeInMillis -
                                    (i - 1) * TimeInMillisPerDay))
                    .list();
            if (oldSleeoDays!=null&&oldSleeoDays.size()!=0) {
                dayOldSleepMap.put(i, oldSleeoDays);
            }
        }
        return dayOldSleepMap;
    }
    /**
     * 根据一天的时间戳查询 本天 所有心率表数据。
     * startTimeInMillis 指定一天的开始时间戳
     * Max_hr > 0
     */
    public static List<DBModel> getHRDayDatas(String macAddress, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Heart-rate rows with Max_hr > 0 in [start, start + one day), oldest first.
        // startTimeInMillis is used as given, so it must already be the start of the day.
        List<DBModel> list = dbModelDao.queryBuilder()
                .orderAsc(DBModelDao.Properties.TimeInMillis)//根据时间戳升序
                .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                        DBModelDao.Properties.Max_hr.gt(0),
                        DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis),
                        DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + TimeInMillisPerDay))
                .list();

        return list;
    }
    /**
     * 根据日期返回日期与心率数据的map key从0开始按天递增 未取到数据的日期不存储进map
     */
    public static Map<Integer, List<DBModel>> getHRDatas(String macAddress, int dayNum, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // One map entry per day offset i that has heart-rate rows. Rows within a day keep the
        // query's default order, since no orderAsc is applied.
        Map<Integer, List<DBModel>> dataMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0; i < dayNum; i++) {
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.Max_hr.gt(0),
                            DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis + i * TimeInMillisPerDay),
                            DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (i + 1) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&!list.isEmpty())
                dataMap.put(i, list);
        }
        return dataMap;
    }

    /**
     * 根据日期返回月份与心率数据的map key从0开始按月递增 未取到数据的月份不存储进map
     * startTimeInMillis  指定时间戳
     * monthNum 月数
     * max_hr > 0
     */
    public static Map<Integer, List<DBModel>> getHRDatasByYear(String macAddress, int monthNum, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Month windows chain through the running offset day, with lengths from
        // getDayCountForMonth for the start's year, as in getStepDatasByYear.
        Map<Integer, List<DBModel>> dataMap = new HashMap<>();
        int day = 0;
        int year = TimeUtils.getYear(startTimeInMillis);
        //循环 取出数据
        for (int i = 0; i < monthNum; i++) {
            int dayNum = TimeUtils.getDayCountForMonth(year,i);
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.Max_hr.gt(0),
                            DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis + day * TimeInMillisPerDay),
                            DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (day += dayNum)* TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&!list.isEmpty())
                dataMap.put(i, list);
        }
        return dataMap;
    }
    /**
     * 根据一天的时间戳查询 本天 所有血压表数据。
     * startTimeInMillis 指定一天的开始时间戳
     * Systolic And Diastolic > 0
     */
    public static List<DBModel> getBloodPressureDayDatas(String macAddress, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        // Keeps only rows where both Systolic and Diastolic are above zero, so a row with only one
        // of the two set is excluded.
        List<DBModel> list = dbModelDao.queryBuilder()
                .orderAsc(DBModelDao.Properties.TimeInMillis)//根据时间戳升序
                .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                        DBModelDao.Properties.Systolic.gt(0),
                        DBModelDao.Properties.Diastolic.gt(0),
                        DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis),
                        DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + TimeInMillisPerDay))
                .list();

        return list;
    }

    /**
     * 根据日期返回日期与血压数据的map key从0开始按天递增 未取到数据的日期不存储进map
     */
    public static Map<Integer, List<DBModel>> getBpDatas(String macAddress, int dayNum, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        Map<Integer, List<DBModel>> dataMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0; i < dayNum; i++) {
            // Per-day blood-pressure grouping: both pressure fields must be positive, and days
            // without rows get no key.
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.Systolic.gt(0),
                            DBModelDao.Properties.Diastolic.gt(0),
                            DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis + i * TimeInMillisPerDay),
                            DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (i + 1) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&list.size()!=0)
            dataMap.put(i, list);
        }
        return dataMap;
    }
    /**
     * 根据日期返回月份与血压数据的map key从0开始按月递增 未取到数据的月份不存储进map
     * startTimeInMillis  指定时间戳
     * monthNum 月数
     * Systolic And Diastolic > 0
     */
    public static Map<Integer, List<DBModel>> getBpDatasByYear(String macAddress, int monthNum, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        Map<Integer, List<DBModel>> dataMap = new HashMap<>();
        int day = 0;
        int year = TimeUtils.getYear(startTimeInMillis);
        //循环 取出数据
        for (int i = 0; i < monthNum; i++) {
            int dayNum = TimeUtils.getDayCountForMonth(year,i);
            // The offset is read by ge() before += advances it for lt(), giving adjacent monthly
            // windows.
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.Systolic.gt(0),
                            DBModelDao.Properties.Diastolic.gt(0),
                            DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis + day * TimeInMillisPerDay),
                            DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (day += dayNum)* TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&!list.isEmpty())
                dataMap.put(i, list);
        }
        return dataMap;
    }
    /**
     * 根据一天的时间戳查询 本天 所有血氧表数据。
     * startTimeInMillis 当天内的时间戳
     * BloodOxygen > 0
     */
    public static List<DBModel> getBloodOxygenDayDatas(String macAddress, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        //拿到当天开始的时间
        long day_time_millis = TimeUtils.getStartTimeStampOfDay(new Date(startTimeInMillis));
        // Only this day query moves the given instant back to the start of its day first, so any
        // timestamp within the day returns the same rows. The other day queries use
        // startTimeInMillis as passed.
        List<DBModel> list = dbModelDao.queryBuilder()
                .orderAsc(DBModelDao.Properties.TimeInMillis)//根据时间戳升序
                .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                        DBModelDao.Properties.BloodOxygen.gt(0),
                        DBModelDao.Properties.TimeInMillis.ge(day_time_millis),
                        DBModelDao.Properties.TimeInMillis.lt(day_time_millis + TimeInMillisPerDay))
                .list();

        return list;
    }

    /**
     * 根据日期返回日期与血氧数据的map key从0开始按天递增 未取到数据的日期不存储进map
     */
    public static Map<Integer, List<DBModel>> getBloodOxygenDatas(String macAddress, int dayNum, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        Map<Integer, List<DBModel>> dataMap = new HashMap<>();
        //循环 取出数据
        for (int i = 0; i < dayNum; i++) {
            // Per-day blood-oxygen grouping with BloodOxygen > 0. Unlike the day query, the start
            // is not normalised, so day i begins exactly i days after the value passed in.
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.BloodOxygen.gt(0),
                            DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis + i * TimeInMillisPerDay),
                            DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (i + 1) * TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&!list.isEmpty())
                dataMap.put(i, list);
        }
        return dataMap;
    }
    /**
     * 根据日期返回月份与血氧数据的map key从0开始按月递增 未取到数据的月份不存储进map
     * startTimeInMillis  指定时间戳
     * monthNum 月数
     * BloodOxygen > 0
     */
    public static Map<Integer, List<DBModel>> getBoDatasByYear(String macAddress, int monthNum, long startTimeInMillis, DBModelDao dbModelDao) {
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        Map<Integer, List<DBModel>> dataMap = new HashMap<>();
        int day = 0;
        int year = TimeUtils.getYear(startTimeInMillis);
        //循环 取出数据
        for (int i = 0; i < monthNum; i++) {
            int dayNum = TimeUtils.getDayCountForMonth(year,i);
            // Monthly blood-oxygen windows chained through the running day offset. Empty months
            // are omitted.
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.BloodOxygen.gt(0),
                            DBModelDao.Properties.TimeInMillis.ge(startTimeInMillis + day * TimeInMillisPerDay),
                            DBModelDao.Properties.TimeInMillis.lt(startTimeInMillis + (day += dayNum)* TimeInMillisPerDay))
                    .list();
            //不为空则加入map
            if (list!=null&&!list.isEmpty())
                dataMap.put(i, list);
        }
        return dataMap;
    }
    /**
     * 返回所有的运动数据。
     */
    public static List<SportDataModel> getSportDatas(String macAddress,SportDataModelDao sportDataModelDao){
        // Stays null when the MAC is null or empty. Otherwise it holds every sport record with
        // Sport_duration > 0, newest first, with no time bound.
        List<SportDataModel> list = null;
        if (!TextUtils.isEmpty(macAddress)) {
                list = sportDataModelDao.queryBuilder()
                        .orderDesc(SportDataModelDao.Properties.Start_timeInMillis)//根据时间戳降序排列
                        .where(SportDataModelDao.Properties.MacAddress.eq(macAddress),
                                SportDataModelDao.Properties.Sport_duration.gt(0)
                        )
                        .list();

        }

        return list;
    }

    public static Map<Integer,List<WaterModel>> getWaterModels(long startTime, int dayCount, WaterModelDao mWaterModelDao){
        // Water queries take no MAC and read every row in range. Keys run from 0 to dayCount - 1.
        Map<Integer,List<WaterModel>> models = new HashMap<>();
        for( int i = 0 ; i  < dayCount ; i++ ){
            //根据时间戳升序
            List<WaterModel> waterModels = mWaterModelDao.queryBuilder().orderAsc(WaterModelDao.Properties.TimeInMillis).
                    where(WaterModelDao.Properties.TimeInMillis.ge(startTime + i * TimeInMillisPerDay),
                            WaterModelDao.Properties.TimeInMillis.lt(startTime + (i + 1)* TimeInMillisPerDay),
                            WaterModelDao.Properties.Water.gt(0))
                    .list();
            // Unlike the other grouped methods, an entry is stored whenever the query returns a
            // non-null list, even an empty one. Callers can therefore expect a key for a day that
            // has no water rows.
            if (waterModels!=null)models.put(i,waterModels);
        }
        return models;
    }

    public static Map<Integer,List<WaterModel>> getWaterModelsForYear(long startTime, int monthNum, WaterModelDao mWaterModelDao){
        Map<Integer,List<WaterModel>> models = new HashMap<>();
        // Monthly water windows chained through the running day offset, as in getStepDatasByYear.
        // Month lengths are taken for the start's year and month index i.
        int day = 0;
        int year = TimeUtils.getYear(startTime);
        for( int i = 0 ; i  < monthNum ; i++ ){
            int dayNum = TimeUtils.getDayCountForMonth(year,i);
            //根据时间戳升序
            List<WaterModel> waterModels = mWaterModelDao.queryBuilder().orderAsc(WaterModelDao.Properties.TimeInMillis).
                    where(WaterModelDao.Properties.TimeInMillis.ge(startTime + day * TimeInMillisPerDay),
                            WaterModelDao.Properties.TimeInMillis.lt(startTime + (day += dayNum)* TimeInMillisPerDay),
                            WaterModelDao.Properties.Water.gt(0))
                    .list();
            // As with the daily water map, months are stored even when their list is empty.
            if (waterModels!=null)models.put(i,waterModels);
        }
        return models;
    }




    /**
     * 输入多个字节 得到每一位对应的每组数据。
     * 每两位为一组，取值 0 - 3
     */
    public static String getSleepQualitys(byte... bytes) {
        // Stays null for null or empty input, which the return turns into an empty string.
        StringBuilder sbSleep = null;
        int per = 2; //步进 2

        if (bytes != null && bytes.length != 0) {
            sbSleep = new StringBuilder();
            //循环去取每个字节的每组两位数据
            for (int i = 0; i < bytes.length; i++) {
                // Reads bit pairs at shifts 0, 2, 4 and 6 (j < 7), giving four codes per byte, low
                // pair first. The last byte is cut to shifts 0, 2 and 4 (j < 5), giving three
                // codes. So n bytes yield 4n - 1 characters; four bytes give 15, the same as the
                // per-segment padding size in getSleepDetailDatas.
                int stepCount = 7; //一个字节有4组，每组两位数据，步进
                if (i == bytes.length -1 )
                    stepCount = 5;
                for (int j = 0; j < stepCount; j += per) {
                    // Arithmetic shift copies the sign bit into high positions, but & 0x03 keeps
                    // only two bits, so every code is 0 to 3. Example: 0x1B (binary 00011011) read
                    // as the last byte gives codes 3, 2, 1, and the string "321".
                    int sleepCode = (bytes[i] >> j) & 0x03;
                    sbSleep.append(sleepCode);
                }
            }
        }

        return sbSleep == null ? "" : sbSleep.toString();
    }

    /**
     * 输入当天的分段数据 得到睡眠详情数据
     *
     * @param sleepOriginalModels 一天的多个分段数据
     * @return 返回每段数据
     */
    public static List<SleepModel> getSleepDetailDatas(List<SleepOriginalModel> sleepOriginalModels) {

        // Returns null for null or empty input, and also when the joined string holds none of '1',
        // '2' or '3'. It never returns an empty list.
        List<SleepModel> sleepModels = null;
        if (sleepOriginalModels != null && !sleepOriginalModels.isEmpty()) {
            StringBuilder fullSleepStr = new StringBuilder();
            // One character stands for one minute, so a missing 15-minute segment is filled with
            // 15 '0' characters.
            int describeSize = 15; //缺失的每段补15个0
            //每15分钟为一段
            long sleep_time_day = sleepOriginalModels.get(0).getTimeInMillis();
            for (int i = 0; i < sleepOriginalModels.size(); i++) {
                SleepOriginalModel sleepModel = sleepOriginalModels.get(i);
                long measureTIme = sleepModel.getTimeInMillis();//返回当前的时间戳
                int lostData = 0;
                if (i > 0) {
                    SleepOriginalModel preModel = sleepOriginalModels.get(i - 1);
                    long preMeasureTime = preModel.getTimeInMillis();//返回前值时间戳
                    // Integer division gives the number of whole 15-minute steps since the
                    // previous segment. Example: 22:00 then 22:45 gives 3, so 2 segments (30
                    // zeros) are inserted. A gap of one step or less, including a negative one,
                    // inserts nothing.
                    lostData = (int) ((measureTIme - preMeasureTime) / (15 * 1000 * 60));//与前一段相隔的段数
                }

                if (lostData > 1) {
                    for (int j = 0; j < lostData - 1; j++) {
                        for (int k = 0; k < describeSize; k++) {
                            fullSleepStr.append("0");
                        }
                    }
                }

                String value = sleepModel.getSleepStr();
                fullSleepStr.append(value);//拼接每组15分钟的睡眠部分睡眠状态
            }

            String sleepStr = fullSleepStr.toString();
            LogUtils.i("lq", "原始睡眠数据：" + TimeUtils.getYYYYMMddHHmm(sleep_time_day) + ", " + sleepStr);
            // Requiring at least one of '1' to '3' guarantees that the two trimming loops below
            // stop before the string is empty.
            if (!sleepStr.isEmpty() && (sleepStr.contains("1") || sleepStr.contains("2") || sleepStr.contains("3"))) {//开头长度不为空并且有其中一个睡眠状态。
                // Each leading '0' removed moves the start forward by one minute, so the first run
                // keeps its true time. Example: "001122" at 23:00 becomes "1122" at 23:02.
                while (sleepStr.startsWith("0")) {//拼接的睡眠状态以0开头，原开始时间加一分钟。
                    sleepStr = sleepStr.substring(1);
                    sleep_time_day += 60 * 1000;
                }
                //拼接的数据最后带0的去掉。
                while (sleepStr.endsWith("0")) {
                    sleepStr = sleepStr.substring(0, sleepStr.length() - 1);//去掉末尾的0字符
                }

                LogUtils.i("lq", "获取睡眠分段数据 :" + TimeUtils.getYYYYMMddHHmm(sleep_time_day) + ", " + sleepStr);
                // Holds the length in minutes of the run being counted. It resets to 1 each time a
                // run is emitted.
                int combineLength = 1; //表示每段睡眠的长度分钟为 1 即每次加1，统计当段时间
                sleepModels = new ArrayList<>();
                SleepModel sleepModel = null;
                //循环取一天有多少组睡眠状态
                for (int i = 0; i < sleepStr.length(); i++) {
                    //只有状态改变时才生成一段。
                    int current = sleepStr.charAt(i);//字符的编码值
                    //判断如果当前状态等于下一个状态，combineLength累加。
                    if (i < sleepStr.length() - 1) {
                        // A run is emitted only when the next character differs, so neighbouring
                        // equal minutes merge. '0' characters inside the string form type-0 runs
                        // of their own.
                        if (current == sleepStr.charAt(i + 1)) {
                             combineLength++;
                        } else {
                            sleepModel = new SleepModel();
                            sleepModel.setTimeInMillis(sleep_time_day);
                            sleepModel.setMeasureTime(TimeUtils.getYYYYMMddHHmm(sleep_time_day));
                            sleepModel.setSleep_type(current - 48);//0x30转化10进制 为48
                            sleepModel.setSleep_time(combineLength);
                            sleepModels.add(sleepModel);
                            // Moves the clock past the emitted run so the next run starts where
                            // this one ended. Example: "1122" from 23:02 gives type 1 for 2
                            // minutes at 23:02, then type 2 for 2 minutes at 23:04.
                            sleep_time_day += combineLength * 60 * 1000; //加上分钟毫秒数
                            combineLength = 1;
                        }
                    } else {
                        // The last character always closes the current run, either extending a run
                        // of equal characters or standing as a one-minute run.
                        sleepModel = new SleepModel();
                        sleepModel.setTimeInMillis(sleep_time_day);
                        sleepModel.setMeasureTime(TimeUtils.getYYYYMMddHHmm(sleep_time_day));
                        sleepModel.setSleep_type(current - 48);
                        sleepModel.setSleep_time(combineLength);
                        sleepModels.add(sleepModel);
                    }
                }

            }
        }
        return sleepModels;
    }
}
