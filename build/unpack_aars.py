#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to <target>/aar-files: each into <target>/aars/<name>/, its classes.jar and
libs/*.jar merged into <target>/classes (the libs module's jar), its res/ rewritten for Debian's aapt v1 into
<target>/aar-res/<name>/, and its package recorded in <target>/aar-packages.txt."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
src = os.path.join(target, 'aar-files')
classes = os.path.join(target, 'classes')
res_out = os.path.join(target, 'aar-res')
os.makedirs(classes, exist_ok=True)
shutil.rmtree(res_out, ignore_errors=True)
packages = []


# The served smartrefresh v2 and ARouter AARs are built against the old support library: their class names are mapped to
# AndroidX.
SUPPORT = [('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
           ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
           ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
           ('android/support/annotation/', 'androidx/annotation/'),
           ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
           ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
           ('android/support/v4/view/animation/', 'androidx/interpolator/view/animation/'),
           ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
           ('android/support/v4/view/', 'androidx/core/view/'),
           ('android/support/v4/content/', 'androidx/core/content/'),
           ('android/support/v4/widget/', 'androidx/core/widget/'),
           ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]


def jetify(data):
    out, pos = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 15: 3}.get(tag, 4)
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return bytes(out + data[pos:])


def merge_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name.startswith('META-INF/') and not name.endswith('.kotlin_module'):
                continue
            out = os.path.join(classes, name)
            if os.path.exists(out):
                continue
            os.makedirs(os.path.dirname(out), exist_ok=True)
            body = jar.read(name)
            if name.startswith(('com/scwang/smart/', 'com/alibaba/android/arouter/')) and name.endswith('.class'):
                body = jetify(body)
            with open(out, 'wb') as f:
                f.write(body)


def fix_values(text):
    """aapt2-only forms rewritten so aapt v1 accepts them."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+)%</dimen>', r'<item type="fraction" name="\1">\2%</item>', text)
    text = re.sub(r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    # an android: attr may stand twice in one styleable, or with a format: keep it once, without format
    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"', line)
            if a and ('/>' in line):
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
                line = re.sub(r'\s+format="[^"]*"', '', line)
            out.append(line)
        return '\n'.join(out)
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)
    return text


def fraction_names(files):
    names = set()
    for text in files.values():
        names.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>', text))
    return names


def inline_macros(files):
    macros = {}
    for text in files.values():
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    return macros


for aar in sorted(os.listdir(src)):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(src, aar)) as z:
        names = z.namelist()
        for entry in names:
            if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                merge_jar(z.read(entry))
        manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace') if 'AndroidManifest.xml' in names else ''
        pkg = re.search(r'package="([^"]+)"', manifest)
        res = {n: z.read(n) for n in names if n.startswith('res/') and not n.endswith('/')}
    if not res:
        continue
    if pkg:
        packages.append(pkg.group(1))
    texts = {n: d.decode('utf-8') for n, d in res.items() if n.endswith('.xml')}
    macros = inline_macros(texts)
    fractions = fraction_names(texts)
    for n, data in res.items():
        out = os.path.join(res_out, name, n[4:])
        folder = n.split('/')[1]
        if re.search(r'-v(3[0-9]|[4-9][0-9])\b', folder):
            continue  # qualifiers newer than the API 29 framework aapt links against
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if n in texts:
            text = texts[n]
            if '<macro ' in text:
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for k, v in macros.items():
                text = text.replace('"@macro/' + k + '"', '"' + v + '"').replace('>@macro/' + k + '<', '>' + v + '<')
            for k in fractions:
                text = text.replace('@dimen/' + k + '<', '@fraction/' + k + '<').replace('"@dimen/' + k + '"', '"@fraction/' + k + '"')
            if folder.startswith('values'):
                text = fix_values(text)
            else:
                text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
                text = re.sub(r'"@id/', '"@+id/', text)
            data = text.encode('utf-8')
        with open(out, 'wb') as f:
            f.write(data)

with open(os.path.join(target, 'aar-packages.txt'), 'w') as f:
    f.write('\n'.join(sorted(set(packages))) + '\n')
