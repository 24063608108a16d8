#!/usr/bin/env python3
"""Builds the Android resources with Debian's aapt 1 (run by Maven in generate-sources).

Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path, pins every
resource the app defines to the id the checked-in R.java gives it, runs aapt once for the resource apk
and the libraries' R classes, fails when an id differs from R.java, and writes Robolectric's
test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.abspath(__file__))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_R = os.path.join(BASE, "src/main/java/lantevik/streambox/R.java")
GEN = os.path.join(T, "generated-sources/r")


def unpack_aars():
    """Unzips each AAR once; returns the res dirs and the manifest packages whose R is needed."""
    res_dirs, packages, seen = [], [], set()
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(T, "aars", scope)
        for aar in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            if aar in seen:
                continue
            seen.add(aar)
            out = os.path.join(T, "aars/unpacked", aar[:-4])
            if not os.path.isdir(out):
                with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                    z.extractall(out)
                fix_values(os.path.join(out, "res"))
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            jars += [os.path.join(libs, j) for j in os.listdir(libs)] if os.path.isdir(libs) else []
            for jar in jars:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(os.path.join(T, classes))
            if scope == "main" and os.path.isdir(os.path.join(out, "res")):
                res_dirs.append(os.path.join(out, "res"))
                rtxt = os.path.join(out, "R.txt")
                if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
                    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages


def fix_values(res):
    """Rewrites the two aapt 2 forms that aapt 1 rejects."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def read_r(path):
    """Maps (type, name) to the id of every field of an R.java."""
    ids, kind = {}, None
    with open(path, encoding="utf-8") as f:
        for line in f:
            m = re.search(r"static final class (\w+)", line)
            if m:
                kind = m.group(1)
            m = re.search(r"static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
            if m and kind:
                ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def defined_resources(res):
    """(type, real name) of every resource under the app's res dir, ids from @+id/ included."""
    found = set()
    for d in os.listdir(res):
        kind = d.split("-")[0]
        for name in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, name)
            with open(path, "rb") as f:
                data = f.read().decode("utf-8", "ignore") if name.endswith(".xml") else ""
            if kind == "values":
                for tag, rname in re.findall(r'<(string|color|style|dimen|bool|integer|string-array|array|plurals)\s+name="([^"]+)"', data):
                    found.add(({"string-array": "array", "plurals": "plurals"}.get(tag, tag), rname))
                found.update(("id", n) for n in re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"', data))
                found.update(("id", n) for n in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="id"', data))
            else:
                found.add((kind, name.split(".")[0]))
            found.update(("id", n) for n in re.findall(r'@\+id/(\w+)', data))
    return found


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    res_dirs, packages = unpack_aars()

    pinned = read_r(APP_R)
    app_res = os.path.join(T, "res-app")
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(BASE, "src/main/res"), app_res)
    publics, ids = [], []
    for kind, name in sorted(defined_resources(app_res)):
        rid = pinned.get((kind, name.replace(".", "_")))
        if rid is not None:
            publics.append(f'    <public type="{kind}" name="{name}" id="0x{rid:08x}"/>')
            if kind == "id":
                ids.append(f'    <item type="id" name="{name}"/>')
    os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
    with open(os.path.join(app_res, "values/public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(publics) + "\n</resources>\n")
    with open(os.path.join(app_res, "values/generated_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(ids) + "\n</resources>\n")

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", MANIFEST,
           "-I", FRAMEWORK, "-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-J", GEN, "--extra-packages", ":".join(packages), "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)

    generated = os.path.join(GEN, "lantevik/streambox/R.java")
    built = read_r(generated)
    wrong = [f"{k}.{n}: R.java 0x{v:08x}, built 0x{built[(k, n)]:08x}"
             for (k, n), v in sorted(pinned.items()) if (k, n) in built and built[(k, n)] != v]
    os.remove(generated)
    if wrong:
        sys.exit("Resource ids differ from R.java:\n" + "\n".join(wrong))

    config = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n"
                f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
                "android_custom_package=lantevik.streambox\n")


if __name__ == "__main__":
    main()
