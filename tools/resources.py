#!/usr/bin/env python3
"""Generate-sources step: unpacks the AARs Maven resolved, runs Debian's aapt over the app's
resources and every AAR's, writes the R classes and the resource package Robolectric loads.

Usage: resources.py TARGET_DIR (Maven's build directory). Reads the lists that the dependency
plugin wrote there: aars-compile.txt and aars-test.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'andrei.brusentcov.eyecheck.pro'
EXTRA_PACKAGES = ['andrei.brusentcov.eyechecknew.free']

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aar_dir = os.path.join(target, 'aars')
classes_dir = os.path.join(target, 'classes')
gen_dir = os.path.join(target, 'generated-sources', 'r')
symbols_dir = os.path.join(target, 'r-symbols')


def read_list(name):
    with open(os.path.join(target, name)) as f:
        text = f.read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar):
    """Unzips one AAR once and makes its resources readable by aapt v1."""
    out = os.path.join(aar_dir, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_resources(os.path.join(out, 'res'))
    return out


def fix_resources(res):
    if not os.path.isdir(res):
        return
    for folder, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding='utf-8') as f:
                text = f.read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', fixed)
            fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', fixed)
            if os.path.basename(folder).startswith(('layout', 'navigation', 'xml')):
                fixed = re.sub(r'"@id/', '"@+id/', fixed)
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)


def aar_package(folder):
    with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def write_library_r(package, names, ids):
    """One R class per library package, holding the AAR's own names with the merged ids."""
    classes = {}
    for kind, type_name, name in names:
        key = (type_name, name)
        if key in ids and ids[key][0] == kind:
            classes.setdefault(type_name, []).append('    public static %s %s = %s;' % (
                'final int' if kind == 'int' else 'final int[]', name, ids[key][1]))
    folder = os.path.join(gen_dir, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    body = ['package %s;' % package, '', 'public final class R {']
    for type_name, lines in sorted(classes.items()):
        body += ['  public static final class %s {' % type_name] + ['  ' + l for l in lines] + ['  }']
    body.append('}')
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(body) + '\n')


def read_symbols(path):
    rows = []
    with open(path) as f:
        for line in f:
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4:
                rows.append(parts)
    return rows


def main():
    os.makedirs(aar_dir, exist_ok=True)
    compile_aars = [unpack(a) for a in read_list('aars-compile.txt')]
    test_aars = [unpack(a) for a in read_list('aars-test.txt')]

    # AAR classes go to the output folder, which is on javac's and the tests' class paths.
    os.makedirs(classes_dir, exist_ok=True)
    for folder in test_aars:
        jars = [os.path.join(folder, 'classes.jar')]
        libs = os.path.join(folder, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir)

    shutil.rmtree(gen_dir, ignore_errors=True)
    shutil.rmtree(symbols_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    os.makedirs(symbols_dir)
    ap = os.path.join(target, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
               '-I', FRAMEWORK, '-S', os.path.join(base, 'src', 'main', 'res')]
    for folder in compile_aars:
        if os.path.isdir(os.path.join(folder, 'res')):
            command += ['-S', os.path.join(folder, 'res')]
    command += ['-A', os.path.join(base, 'src', 'main', 'assets')] if os.path.isdir(
        os.path.join(base, 'src', 'main', 'assets')) else []
    command += ['-J', gen_dir, '-F', ap, '--output-text-symbols', symbols_dir,
                '--extra-packages', ':'.join(EXTRA_PACKAGES)]
    subprocess.run(command, check=True)

    ids = {(t, n): (k, v) for k, t, n, v in read_symbols(os.path.join(symbols_dir, 'R.txt'))}
    libraries = {}
    for folder in compile_aars:
        symbols = os.path.join(folder, 'R.txt')
        package = aar_package(folder)
        if os.path.isfile(symbols) and package not in EXTRA_PACKAGES + [APP_PACKAGE]:
            libraries.setdefault(package, set()).update(
                (k, t, n) for k, t, n, _ in read_symbols(symbols))
    for package, names in libraries.items():
        write_library_r(package, sorted(names), ids)

    # Robolectric's binary resource mode reads the manifest and resources from the package.
    config = os.path.join(classes_dir, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % ap)


main()
