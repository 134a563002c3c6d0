#!/usr/bin/env python3
"""Prepares the app module's sources and resources (run by Maven in generate-sources).

1. Source tree: links every file of src/main/java into <target>/src, except the files and folders that
   build/kept-out.txt names (with -Dfull, i.e. argument "full", nothing is kept out: a developer reads the
   errors of the whole tree that way).
2. Resources: runs Debian's aapt v1 over src/main/res and the AARs' res (unpacked by the libs module) into
   <target>/resources.ap_ and the app's R (<target>/generated-sources/r); writes each library package's R
   from its own R.txt with the final ids, and the other R packages that the code imports
   (build/r-packages.txt) as copies of the app's R.
3. Robolectric: writes test_config.properties (merged manifest, resources apk, assets, package).
"""
import os, re, shutil, subprocess, sys

root, target, mode = sys.argv[1], sys.argv[2], sys.argv[3] if len(sys.argv) > 3 else ''
java = os.path.join(root, 'src/main/java')
app_package = 'com.baidu.voice.assistant'


def lines(path):
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [l.split('#', 1)[0].strip() for l in f if l.split('#', 1)[0].strip()]


# 1. Source tree.
src = os.path.join(target, 'src')
shutil.rmtree(src, ignore_errors=True)
kept_out = set() if mode == 'full' else {p.rstrip('/') for p in lines(os.path.join(root, 'build/kept-out.txt'))}
for folder, dirs, files in os.walk(java):
    rel_dir = os.path.relpath(folder, java)
    if rel_dir != '.' and rel_dir in kept_out:
        dirs[:] = []
        continue
    for name in files:
        rel = os.path.normpath(os.path.join(rel_dir, name))
        if rel in kept_out or not name.endswith(('.kt', '.java')):
            continue
        os.makedirs(os.path.join(src, rel_dir), exist_ok=True)
        os.symlink(os.path.join(folder, name), os.path.join(src, rel))

# 2. Resources.
aar_res = os.path.join(root, 'build/libs/target/aar-res')
libs = sorted(d for d in os.listdir(aar_res) if os.path.isdir(os.path.join(aar_res, d, 'res')))
gen = os.path.join(target, 'generated-sources/r')
out = os.path.join(target, 'aapt')
shutil.rmtree(gen, ignore_errors=True)
shutil.rmtree(out, ignore_errors=True)
os.makedirs(gen)
os.makedirs(out)
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
assets = os.path.join(root, 'src/main/assets')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
       '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk',
       '-S', os.path.join(root, 'src/main/res')]
for lib in libs:
    cmd += ['-S', os.path.join(aar_res, lib, 'res')]
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-J', gen, '-F', os.path.join(out, 'resources.ap_'), '--output-text-symbols', out]
subprocess.run(cmd, check=True)
# The app's Manifest class (permission names) is its own source file; aapt's copy would stand twice.
os.remove(os.path.join(gen, *app_package.split('.'), 'Manifest.java'))

final = {}
with open(os.path.join(out, 'R.txt')) as f:
    for line in f:
        kind, type_, name, value = line.rstrip('\n').split(' ', 3)
        final[(type_, name)] = (kind, value)


def write_r(package, symbols):
    types = {}
    for type_, name in symbols:
        if (type_, name) in final:
            types.setdefault(type_, []).append(name)
    body = ['package %s;' % package, '', 'public final class R {']
    for type_ in sorted(types):
        body.append('  public static final class %s {' % type_)
        for name in sorted(set(types[type_])):
            kind, value = final[(type_, name)]
            body.append('    public static final %s %s = %s;' % (kind, name, value))
        body.append('  }')
    body.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(body) + '\n')


written = {app_package}
for lib in libs:
    with open(os.path.join(aar_res, lib, 'package')) as f:
        package = f.read().strip()
    r_txt = os.path.join(aar_res, lib, 'R.txt')
    if package in written or not os.path.exists(r_txt):
        continue
    written.add(package)
    with open(r_txt) as f:
        write_r(package, [tuple(l.split(' ', 3)[1:3]) for l in f if l.strip()])
for package in lines(os.path.join(root, 'build/r-packages.txt')):
    write_r(package, list(final))

# 3. Robolectric's test configuration.
config = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\n' % manifest)
    f.write('android_merged_resources=%s\n' % os.path.join(root, 'src/main/res'))
    f.write('android_merged_assets=%s\n' % assets)
    f.write('android_resource_apk=%s\n' % os.path.join(out, 'resources.ap_'))
    f.write('android_custom_package=%s\n' % app_package)
