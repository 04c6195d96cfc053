#!/usr/bin/env python3
"""Android build step for Maven: unpacks the AARs that copy-dependencies put in target/aars,
adapts their resources to Debian's aapt, runs aapt over them and src/main/res (R classes into
target/filtered-src, the binary resources into target/app.ap_) and unpacks each AAR's classes
into target/classes."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = sys.argv[1] if len(sys.argv) > 1 else os.path.join(base, "target")
aars, unpacked = os.path.join(target, "aars"), os.path.join(target, "aar")
classes, gen = os.path.join(target, "classes"), os.path.join(target, "filtered-src")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LSTAR = "0x01010647"

shutil.rmtree(unpacked, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
res_dirs, packages, rtxt = [], [], {}
for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                # Kotlin finds top-level (extension) functions through META-INF/*.kotlin_module.
                z.extractall(classes, [n for n in z.namelist()
                                       if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    r = os.path.join(out, "R.txt")
    if os.path.exists(r) and os.path.getsize(r):
        packages.append(package)
        rtxt[package] = open(r, encoding="utf-8").read()
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))

# Resource forms that aapt 1 rejects.
macros = {}
for res in res_dirs:
    for folder in os.listdir(res):
        if re.search(r"-v(\d+)", folder) and int(re.search(r"-v(\d+)", folder).group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
for res in res_dirs:
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = old = open(path, encoding="utf-8").read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
        text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
        text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        if "/layout" in path or "/menu" in path:
            text = text.replace('"@id/', '"@+id/')
        if text != old:
            open(path, "w", encoding="utf-8").write(text)

shutil.rmtree(gen + "-r", ignore_errors=True)
os.makedirs(gen + "-r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
       "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["--extra-packages", ":".join(packages + ["com.obnonor.videolibrary"]),
        "-J", gen + "-r", "-F", os.path.join(target, "app.ap_")]
subprocess.run(cmd, check=True)

# Give back what aapt dropped: android:lStar in the styleable arrays, and R.txt symbols.
for path in glob.glob(os.path.join(gen + "-r", "**", "R.java"), recursive=True):
    text = open(path, encoding="utf-8").read()
    package = re.search(r"package ([\w.]+);", text).group(1)
    lstar = set(re.findall(r"int styleable (\w+)_android_lStar \d+", rtxt.get(package, "")))
    for styleable in lstar:
        m = re.search(r"(public static final int\[\] %s = \{)([^}]*)\}" % styleable, text)
        if not m or styleable + "_android_lStar" in text:
            continue
        ids = [i.strip() for i in m.group(2).replace("\n", " ").split(",") if i.strip()]
        pos = sum(1 for i in ids if int(i, 16) < int(LSTAR, 16))
        ids.insert(pos, LSTAR)
        text = text[:m.start()] + m.group(1) + ", ".join(ids) + "}" + text[m.end():]
        text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable,
                      lambda x: x.group(1) + str(int(x.group(2)) + (int(x.group(2)) >= pos)) + ";", text)
        text = text.replace("public static final int[] %s = " % styleable,
                            "public static final int %s_android_lStar = %d;\n        public static final int[] %s = "
                            % (styleable, pos, styleable), 1)
    for kind, name in re.findall(r"^int (\w+) (\w+) ", rtxt.get(package, ""), re.M):
        cls = re.search(r"public static final class %s \{" % kind, text)
        end = text.find("public static final class", cls.end()) if cls else -1
        if cls and not re.search(r" %s\s*=" % name, text[cls.end():end if end > 0 else len(text)]):
            text = text[:cls.end()] + "\n        public static final int %s = 0;" % name + text[cls.end():]
    out = os.path.join(gen, os.path.relpath(path, gen + "-r"))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w", encoding="utf-8").write(text)

# Test-only AARs (Robolectric needs androidx.test's monitor): their classes into test-classes.
for aar in sorted(glob.glob(os.path.join(target, "test-aars", "*.aar"))):
    with zipfile.ZipFile(aar) as z:
        if "classes.jar" in z.namelist():
            jar = os.path.join(target, "test-aars", os.path.basename(aar)[:-4] + ".jar")
            open(jar, "wb").write(z.read("classes.jar"))
            with zipfile.ZipFile(jar) as j:
                j.extractall(os.path.join(target, "test-classes"), [n for n in j.namelist() if not n.startswith("META-INF/")])
