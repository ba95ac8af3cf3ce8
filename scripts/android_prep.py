#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar
and libs/*.jar go to target/classes (test-only AARs to target/test-classes), their res/ folders are
made readable by Debian's aapt v1, and one aapt run makes R for the app and every AAR package, plus
the resource table that Robolectric loads (com/android/tools/test_config.properties).
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')
aar_dir = os.path.join(target, 'aar')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as j:
                    for entry in j.namelist():
                        if entry.endswith('.class') or (not entry.endswith('/') and not entry.startswith('META-INF/')):
                            j.extract(entry, dest)


def fix_values(path):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)


def unpack(kind):
    out = []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', kind, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(aar_dir, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith('res/') or entry in ('AndroidManifest.xml', 'R.txt'):
                        z.extract(entry, dest)
            for values in glob.glob(os.path.join(dest, 'res', 'values*', '*.xml')):
                fix_values(values)
        out.append((name, aar, dest))
    return out


def main():
    main_aars = unpack('main')
    main_names = {n for n, _, _ in main_aars}
    stamp = os.path.join(target, 'aar-classes.stamp')
    if not os.path.exists(stamp):
        for _, aar, _ in main_aars:
            unzip_classes(aar, os.path.join(target, 'classes'))
        # Test-only AARs give classes alone: R and the resource table come from the main ones.
        for aar in sorted(glob.glob(os.path.join(target, 'aars', 'test', '*.aar'))):
            if os.path.basename(aar)[:-4] not in main_names:
                unzip_classes(aar, os.path.join(target, 'test-classes'))
        open(stamp, 'w').close()

    packages, res_dirs, ids = [], [], set()
    for name, _, dest in main_aars:
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        # androidx.cardview.R is the first commit's own copy (src/main/java/androidx/cardview/R.java)
        if package != 'androidx.cardview' and package not in packages:
            packages.append(package)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        rtxt = os.path.join(dest, 'R.txt')
        if os.path.exists(rtxt):
            ids.update(re.findall(r'^int id (\S+) ', open(rtxt).read(), re.M))
    overlay = os.path.join(target, 'aar-ids', 'res', 'values')
    os.makedirs(overlay, exist_ok=True)
    with open(os.path.join(overlay, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(root, 'src', 'main', 'res'), '-A', os.path.join(root, 'src', 'main', 'assets')]
    for d in res_dirs + [os.path.dirname(overlay)]:
        cmd += ['-S', d]
    cmd += ['-I', framework, '-J', gen, '--extra-packages', ':'.join(packages),
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.belnono.zhimi\n')


if __name__ == '__main__':
    sys.exit(main())
