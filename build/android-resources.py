#!/usr/bin/env python3
"""Run by Maven (phase generate-sources): puts the AARs' classes on the class path and makes the R
classes and the resource package with Debian's aapt, as shared/NOTES.md describes.

- target/aars/main/*.aar (compile scope) -> classes into target/classes
- target/aars/test/*.aar that are not in main -> classes into target/test-classes
- every main AAR's res/, patched where aapt 1 with the API 29 framework rejects it, plus src/main/res
  -> target/generated-sources/r (R.java per package) and target/app.ap_
- target/test-classes/com/android/tools/test_config.properties, so Robolectric loads that package
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
UNPACKED = os.path.join(T, 'aars/unpacked')


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(UNPACKED, name)
    stamp = os.path.join(dest, '.stamp')
    if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        patch_res(os.path.join(dest, 'res'))
        open(stamp, 'w').close()
    jars = [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs/*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/versions/')])
    return dest


def known_framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


KNOWN = None


def patch_res(res):
    """aapt 1 rejects <id name=..>, android attributes newer than API 29 and API 31 system resources."""
    global KNOWN
    if not os.path.isdir(res):
        return
    if KNOWN is None:
        KNOWN = known_framework_attrs()
    for path in glob.glob(os.path.join(res, '*/*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        text = open(path, encoding='utf-8').read()
        if '@android:color/system_' in text or '@android:dimen/system_' in text:
            if '-v31' in folder:
                os.remove(path)
                continue
            text = '\n'.join(l for l in text.split('\n') if '@android:color/system_' not in l and '@android:dimen/system_' not in l)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        unknown = {a for a in re.findall(r'android:(\w+)', text) if a not in KNOWN and a not in ('id',)}
        for attr in unknown:
            # an attribute in a tag, or a whole <item name="android:x"> line of a style
            text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
            text = '\n'.join(l for l in text.split('\n') if 'name="android:%s"' % attr not in l and '<attr name="android:%s"' % attr not in l)
        open(path, 'w', encoding='utf-8').write(text)


def manifest_package(dest):
    m = os.path.join(dest, 'AndroidManifest.xml')
    if not os.path.exists(m):
        return None
    found = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
    return found and found.group(1)


def main():
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = sorted(glob.glob(os.path.join(T, 'aars/main/*.aar')))
    main_names = {os.path.basename(a) for a in main_aars}
    res_dirs, packages = [], []
    for aar in main_aars:
        dest = unpack(aar, classes)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        pkg = manifest_package(dest)
        if pkg and pkg not in packages:
            packages.append(pkg)
    for aar in sorted(glob.glob(os.path.join(T, 'aars/test/*.aar'))):
        if os.path.basename(aar) not in main_names:
            unpack(aar, test_classes)

    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, 'app.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets'), '--extra-packages', ':'.join(packages), '-J', gen, '-F', apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    config = os.path.join(test_classes, 'com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.normemex.app\n' % (MANIFEST, apk))


main()
