#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied into <target>/aars (and aars-test).

Classes (classes.jar and libs/*.jar) go into <target>/classes, test-only AARs into <target>/test-classes.
Each main AAR's res/ is kept under <target>/aar-res/<name>/res, rewritten where Debian's aapt v1 rejects
it, with its R.txt and manifest package beside it (<target>/aar-res/<name>/package) for R generation.
"""
import io, os, re, shutil, struct, sys, zipfile

target = sys.argv[1]


# AARs built against the old support library (their users turn Gradle's jetifier on): the support
# names in their classes' constant pools are rewritten to the AndroidX ones.
JETIFY_AARS = ('refresh-layout-kernel-',)
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
          (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          (b'android/support/v4/content/', b'androidx/core/content/'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/', b'androidx/core/view/'),
          (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
# Sizes of the constant pool entries other than Utf8 (tag 1), by tag.
CP_SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def jetify(data):
    out, i, index = bytearray(data[:10]), 10, 1
    count = struct.unpack('>H', data[8:10])[0]
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + CP_SIZES[tag]]
            i += CP_SIZES[tag]
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[i:])


def unpack_jar(data, dest, support=False):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', name) or name == 'module-info.class':
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jetify(jar.read(name)) if support and name.endswith('.class') else jar.read(name))


def fix_values(text):
    # aapt v1 knows no <macro>: put its value where it is used, as aapt2 does.
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr\b[^>]*?name="android:[^"]+"[^>]*>', lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def keep_res(aar, name):
    base = os.path.join(target, 'aar-res', name)
    entries = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
    if not entries:
        return
    for n in entries:
        data = aar.read(n)
        if n.endswith('.xml'):
            text = data.decode('utf-8')
            if '/values' in n:
                text = fix_values(text)
            else:
                # A forward @id/x reference: aapt v1 wants @+id/x.
                text = text.replace('@id/', '@+id/')
            data = text.encode('utf-8')
        out = os.path.join(base, n)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as f:
            f.write(data)
    manifest = aar.read('AndroidManifest.xml').decode('utf-8')
    with open(os.path.join(base, 'package'), 'w') as f:
        f.write(re.search(r'package="([^"]+)"', manifest).group(1))
    if 'R.txt' in aar.namelist():
        with open(os.path.join(base, 'R.txt'), 'wb') as f:
            f.write(aar.read('R.txt'))


def unpack(folder, dest, res, skip=()):
    folder = os.path.join(target, folder)
    if not os.path.isdir(folder):
        return []
    names = []
    for file in sorted(os.listdir(folder)):
        if not file.endswith('.aar') or file in skip:
            continue
        names.append(file)
        with zipfile.ZipFile(os.path.join(folder, file)) as aar:
            for n in aar.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(aar.read(n), dest, file.startswith(JETIFY_AARS))
            if res:
                keep_res(aar, file[:-4])
    return names


shutil.rmtree(os.path.join(target, 'aar-res'), ignore_errors=True)
main = unpack('aars', os.path.join(target, 'classes'), True)
unpack('aars-test', os.path.join(target, 'test-classes'), False, skip=set(main))
