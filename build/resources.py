#!/usr/bin/env python3
"""Runs Debian's aapt over src/main/res and the AARs' rewritten res: writes R.java for the app, its extra packages and
each AAR's package, the resource apk, and Robolectric's com/android/tools/test_config.properties."""
import glob, os, subprocess, sys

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
config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
            'android_custom_package=com.dalritro.pipi.wallpaper\n')
    if os.path.isdir(assets):
        f.write(f'android_merged_assets={assets}\n')
