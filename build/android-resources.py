#!/usr/bin/env python3
"""The Android step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars/{main,test}: its classes.jar and
   libs/*.jar go to target/classes (test AARs: target/test-classes), its res/ to a work copy.
2. Mends the AAR resources that Debian's old aapt cannot read (the copies only, never src/main/res).
3. Runs aapt over src/main/res and the AARs' res: R for the app and every library package in
   target/generated-sources/r, the resource apk in target/resources.ap_.
4. Puts pdf.js (pdfjs-dist from the npm registry) beside the PDF viewer page in the assets.
5. Writes test_config.properties, from which Robolectric reads the resource apk and the manifest.

Usage: android-resources.py PROJECT_DIR
"""
import glob, os, re, shutil, subprocess, sys, tarfile, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# Some libraries are published built against the old support library (Gradle's Jetifier rewrites
# them there): their class references are moved to the AndroidX names when unpacked.
JETIFIER = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]
LSTAR_ID = '0x01010647'
# The PDF viewer page (assets/pdfload/index.html) draws the PDF with pdf.js, in its build for older
# WebViews.
PDFJS = 'pdfjs-dist@3.11.174'
PDFJS_FILES = ['legacy/build/pdf.min.js', 'legacy/build/pdf.worker.min.js']

root = os.path.abspath(sys.argv[1])
target = os.path.join(root, 'target')
work = os.path.join(target, 'aars')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')


def unpack(kind, classes_dir):
    """Unpacks the AARs of one scope; returns [(package, res dir copy)]."""
    found = []
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(work, kind, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(work, 'x', name)
        stamp = os.path.join(out, '.stamp-' + kind)
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if not entry.startswith('META-INF/') or entry.startswith('META-INF/services/'):
                                z.extract(entry, classes_dir)
                                if entry.endswith('.class'):
                                    jetify(os.path.join(classes_dir, entry))
            mend_res(out)
            open(stamp, 'w').close()
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        res = os.path.join(out, 'res-aapt')
        found.append((package, res if os.path.isdir(res) else None))
    return found


def jetify(path):
    """Renames support-library references in one class file's constant pool (its UTF-8 entries)."""
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return
    count = int.from_bytes(data[8:10], 'big')
    out, i, index = [data[:10]], 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old, new)
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
        index += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    open(path, 'wb').write(b''.join(out))


def mend_res(out):
    """Copies res/ to res-aapt/ with the mends old aapt needs."""
    src = os.path.join(out, 'res')
    if not os.path.isdir(src):
        return
    dst = os.path.join(out, 'res-aapt')
    for folder in os.listdir(src):
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) >= 30:
            continue
        shutil.copytree(os.path.join(src, folder), os.path.join(dst, folder))
    macros = {}
    for path in glob.glob(os.path.join(dst, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for path in glob.glob(os.path.join(dst, '*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<attr ([^>]*)name="(android:[^"]+)"', lambda m: '<attr ' + re.sub(r'format="[^"]*"\s*', '', m.group(1)) + 'name="%s"' % m.group(2), new)
        new = re.sub(r'<dimen ([^>]*)>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" \1>\2</item>', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def ids_res(res_dirs):
    """One extra res folder declaring every id the AARs refer to, so that none is used before it is made."""
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, '*', '*.xml')):
            ids.update(re.findall(r'"@\+?id/([A-Za-z0-9_]+)"', open(path, encoding='utf-8').read()))
    out = os.path.join(work, 'ids-res', 'values')
    os.makedirs(out, exist_ok=True)
    items = ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids))
    open(os.path.join(out, 'ids.xml'), 'w').write('<resources>\n%s</resources>\n' % items)
    return os.path.dirname(out)


def lstar_apk():
    """A tiny framework extension holding only attr lStar at its real id (API 31), passed as a second -I."""
    apk = os.path.join(work, 'lstar.apk')
    if os.path.exists(apk):
        return apk
    base = os.path.join(work, 'lstar')
    os.makedirs(os.path.join(base, 'res', 'values'), exist_ok=True)
    open(os.path.join(base, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(base, 'res', 'values', 'attrs.xml'), 'w').write(
        '<resources>\n  <attr name="lStar" format="float"/>\n'
        '  <public type="attr" name="lStar" id="%s"/>\n</resources>\n' % LSTAR_ID)
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(base, 'AndroidManifest.xml'),
                    '-S', os.path.join(base, 'res'), '-I', FRAMEWORK, '-F', apk], check=True)
    return apk


def assets_dir():
    """src/main/assets with the pdf.js files added to pdfload/, in target/assets."""
    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(os.path.join(root, 'src', 'main', 'assets'), assets)
    npm = os.path.join(target, 'npm')
    os.makedirs(npm, exist_ok=True)
    tarballs = glob.glob(os.path.join(npm, 'pdfjs-dist-*.tgz'))
    if not tarballs:
        subprocess.run(['npm', 'pack', '--loglevel=error', PDFJS, '--pack-destination', npm], check=True, stdout=subprocess.DEVNULL)
        tarballs = glob.glob(os.path.join(npm, 'pdfjs-dist-*.tgz'))
    with tarfile.open(tarballs[0]) as tgz:
        for name in PDFJS_FILES:
            with open(os.path.join(assets, 'pdfload', os.path.basename(name)), 'wb') as out:
                out.write(tgz.extractfile('package/' + name).read())
    return assets


def main():
    libraries = unpack('main', os.path.join(target, 'classes'))
    unpack('test', os.path.join(target, 'test-classes'))
    res_dirs = [res for _, res in libraries if res]
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(root, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-S', ids_res(res_dirs), '-I', FRAMEWORK, '-I', lstar_apk(), '-J', gen, '-F', apk,
            '--extra-packages', ':'.join(sorted({p for p, res in libraries if res}))]
    cmd += ['-A', assets_dir()]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.sollario.doctor\n'
        % (apk, manifest))


main()
