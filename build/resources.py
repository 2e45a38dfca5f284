#!/usr/bin/env python3
"""Runs Debian's aapt over src/main/res and the AARs' rewritten res: writes R.java for the app, its extra packages and
each AAR's package, the resource apk, and Robolectric's com/android/tools/test_config.properties."""
import glob, os, re, subprocess, sys

root, libs_target, target = (os.path.abspath(a) for a in sys.argv[1:4])
framework = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
res = os.path.join(root, 'src', 'main', 'res')
assets = os.path.join(root, 'src', 'main', 'assets')
r_dir = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
os.makedirs(r_dir, exist_ok=True)
packages = ['com.vellalia.kmbz', 'com.dalritro.pipi.wallpaper.textlock', 'com.drake.net', 'com.yao.guang',
            'com.yao.guang.adsource.baidusource', 'com.qq.e', 'dev.utils']
packages += [p for p in open(os.path.join(libs_target, 'aar-packages.txt')).read().split() if p]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', framework,
       '-S', res]
for folder in sorted(glob.glob(os.path.join(libs_target, 'aar-res', '*'))):
    cmd += ['-S', folder]
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-J', r_dir, '--extra-packages', ':'.join(packages), '-F', apk]
subprocess.run(cmd, check=True)
# aapt v1 knows no android:lStar (API 31; the AARs' uses are dropped for it), but AndroidX core reads the
# ColorStateListItem_android_lStar index: put android:lStar back into that styleable of every R, after the other
# android attributes, as aapt orders them.
LSTAR = '0x01010647'
for folder, _, files in os.walk(r_dir):
    for name in files:
        path = os.path.join(folder, name)
        java = open(path, encoding='utf-8').read()
        m = re.search(r'(public static final int\[\] ColorStateListItem = \{\s*)([^}]*?)(\s*\};)', java)
        if name != 'R.java' or not m or 'ColorStateListItem_android_lStar' in java:
            continue
        ids = [i.strip() for i in m.group(2).split(',')]
        at = sum(1 for i in ids if i.startswith('0x0101'))
        ids.insert(at, LSTAR)
        java = java[:m.start(2)] + ', '.join(ids) + java[m.end(2):]
        def shift(f):
            index = int(f.group(2))
            return f.group(1) + str(index + 1 if index >= at else index) + ';'
        java = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);', shift, java)
        java = java.replace('public static final int ColorStateListItem_alpha',
                            f'public static final int ColorStateListItem_android_lStar = {at};\n        '
                            'public static final int ColorStateListItem_alpha', 1)
        open(path, 'w', encoding='utf-8').write(java)
config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
            'android_custom_package=com.dalritro.pipi.wallpaper\n')
    if os.path.isdir(assets):
        f.write(f'android_merged_assets={assets}\n')
