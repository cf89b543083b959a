#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources (see pom.xml and shared/BUILD-NOTES.md).

1. Copies src/main/java, less the files listed in build/excluded-sources.txt, to target/src.
2. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes.
3. Copies each AAR's res and rewrites it so that Debian's aapt 1 reads it.
4. Copies src/main/res (navigation compiled as transition) and pins the ids of the hand-written
   R.java files with a generated values/public.xml.
5. Runs aapt into target/resources.apk and writes the R classes that have no R.java in the tree
   (the project's packages that use an R of their own, and each AAR's package).
6. Writes Robolectric's test_config.properties.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "pl.dormeren.bialapodlaska"

# Type bytes of the hand-written R.java files (anim is 0x02: aapt 1 wants attr first, so 0x01 is taken); the other types take the free ones.
TYPE_IDS = {"anim": 0x02, "attr": 0x04, "color": 0x06, "dimen": 0x07, "drawable": 0x08, "font": 0x09,
            "id": 0x0a, "layout": 0x0d, "menu": 0x0f, "mipmap": 0x10, "transition": 0x11,
            "string": 0x14, "style": 0x15, "xml": 0x17}


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def excluded_sources():
    result = set()
    for line in read(os.path.join(ROOT, "build", "excluded-sources.txt")).splitlines():
        path = line.split("#", 1)[0].strip()
        if path:
            result.add(path)
    return result


def copy_sources():
    out = os.path.join(TARGET, "src")
    shutil.rmtree(out, ignore_errors=True)
    left_out = excluded_sources()
    for folder, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), SRC)
            if rel not in left_out and name.endswith((".kt", ".java")):
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(SRC, rel), os.path.join(out, rel))
    missing = left_out - {os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs}
    if missing:
        sys.exit("build/excluded-sources.txt names files that do not exist: " + ", ".join(sorted(missing)))
    return out


def aar_list():
    text = read(os.path.join(TARGET, "aars.txt")).strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def unpack_aars(aars):
    classes = os.path.join(TARGET, "classes")
    infos = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        home = os.path.join(TARGET, "aar", name)
        done = os.path.join(home, ".done")
        if not os.path.exists(done):
            shutil.rmtree(home, ignore_errors=True)
            os.makedirs(home)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                        z.extract(entry, home)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        z.extract(entry, home)
                        with zipfile.ZipFile(os.path.join(home, entry)) as jar:
                            for item in jar.namelist():
                                if not item.endswith("/") and not item.startswith("META-INF/MANIFEST"):
                                    jar.extract(item, classes)
            if os.path.isdir(os.path.join(home, "res")):
                rewrite_aar_res(os.path.join(home, "res"))
            open(done, "w").close()
        manifest = os.path.join(home, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', read(manifest)).group(1) if os.path.exists(manifest) else None
        infos.append((name, home, package))
    return infos


_known_android_attrs = None


def known_android_attrs():
    global _known_android_attrs
    if _known_android_attrs is None:
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        _known_android_attrs = set(re.findall(r"android:attr/([A-Za-z0-9_]+)", dump))
    return _known_android_attrs


def rewrite_aar_res(res):
    known = known_android_attrs()
    macros = {}
    for folder, _, files in os.walk(res):
        for name in files:
            if name.endswith(".xml"):
                text = read(os.path.join(folder, name))
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()

    def unknown(attr):
        return attr not in known

    for folder, _, files in os.walk(res):
        values = os.path.basename(folder).startswith("values")
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            text = original = read(path)
            for macro, value in macros.items():
                text = text.replace("@macro/" + macro, value)
            text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
            if values:
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r'\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>',
                              lambda m: "" if unknown(m.group(1)) else m.group(0), text)
                text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)">[^<]*</item>',
                              lambda m: "" if unknown(m.group(1)) else m.group(0), text)
            else:
                text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                              lambda m: "" if unknown(m.group(1)) else m.group(0), text)
            if text != original:
                write(path, text)


def copy_app_res():
    source = os.path.join(ROOT, "src", "main", "res")
    out = os.path.join(TARGET, "app-res")
    shutil.rmtree(out, ignore_errors=True)
    if os.path.isdir(source):
        shutil.copytree(source, out)
    else:
        os.makedirs(out)
    for folder in list(os.listdir(out)):
        if folder.startswith("navigation"):
            os.rename(os.path.join(out, folder), os.path.join(out, "transition" + folder[len("navigation"):]))
    for folder, _, files in os.walk(out):
        values = os.path.basename(folder).startswith("values")
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(folder, name)
                text = original = read(path)
                text = text.replace("@navigation/", "@transition/")
                if not values:
                    text = text.replace('"@id/', '"@+id/')
                if text != original:
                    write(path, text)
    return out


def hand_written_r():
    """{(type, name): value} of every R.java in the tree, navigation as transition."""
    result = {}
    for folder, _, files in os.walk(SRC):
        if "R.java" not in files:
            continue
        kind = None
        for line in read(os.path.join(folder, "R.java")).splitlines():
            m = re.search(r"class (\w+)", line)
            if m and m.group(1) != "R":
                kind = "transition" if m.group(1) == "navigation" else m.group(1)
            m = re.search(r"int (\w+) *= *(0x[0-9a-fA-F]+|\d+);", line)
            if m and kind != "styleable":
                result[(kind, m.group(1))] = int(m.group(2), 0)
    return result


def r_txt(path):
    """[(type, name, value)] of the int entries of an R.txt."""
    entries = []
    for line in read(path).splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4 and parts[0] == "int" and parts[1] != "styleable":
            entries.append((parts[1], parts[2], int(parts[3], 0)))
    return entries


def resource_name(kind, name, defined):
    """R field name to resource name (R.style.Theme_X is style Theme.X)."""
    if (kind, name) in defined:
        return defined[(kind, name)]
    return None


def aapt(app_res, aar_infos, out_dir, extra_packages=()):
    os.makedirs(out_dir, exist_ok=True)
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
            "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-S", app_res]
    for _, home, _ in aar_infos:
        if os.path.isdir(os.path.join(home, "res")):
            args += ["-S", os.path.join(home, "res")]
    # The app's assets go into the apk too: Robolectric reads them from there.
    args += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    args += ["-I", FRAMEWORK, "-J", out_dir, "--max-res-version", "29",
             "--output-text-symbols", out_dir, "-F", os.path.join(TARGET, "resources.apk")]
    if extra_packages:
        args += ["--extra-packages", ":".join(extra_packages)]
    run = subprocess.run(args, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit("aapt failed")


def defined_names(app_res, aar_infos):
    """{(type, R field name): resource name} of every resource that the XML declares.

    A first aapt pass lists the resources; the ones it makes itself from inline <aapt:attr> blocks are
    left out, since public.xml cannot name them.
    """
    probe = os.path.join(TARGET, "aapt-probe")
    shutil.rmtree(probe, ignore_errors=True)
    aapt(app_res, aar_infos, probe)
    declared = {}
    for folder in [app_res] + [os.path.join(h, "res") for _, h, _ in aar_infos]:
        if not os.path.isdir(folder):
            continue
        for sub, _, files in os.walk(folder):
            kind = os.path.basename(sub).split("-")[0]
            for name in files:
                if kind != "values":
                    declared[(kind, name.split(".")[0])] = name.split(".")[0]
                    continue
                if not name.endswith(".xml"):
                    continue
                text = read(os.path.join(sub, name))
                for tag, attrs in re.findall(r"<([\w-]+)(\s[^>]*?)/?>", text):
                    m = re.search(r'\bname="([^"]+)"', attrs)
                    if not m or m.group(1).startswith("android:"):
                        continue
                    if tag == "item":
                        t = re.search(r'\btype="([^"]+)"', attrs)
                        if not t:
                            continue
                        tag = t.group(1)
                    tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(tag, tag)
                    if tag:
                        declared[(tag, m.group(1).replace(".", "_"))] = m.group(1)
    names = {}
    for kind, field, _ in r_txt(os.path.join(probe, "R.txt")):
        if (kind, field) in declared:
            names[(kind, field)] = declared[(kind, field)]
        elif kind == "id":
            names[(kind, field)] = field
    return names


def write_public_xml(app_res, names):
    pinned = hand_written_r()
    public = {}
    used = {}
    for (kind, field), value in pinned.items():
        used.setdefault(kind, set()).add(value & 0xffff)
        if (kind, field) in names or kind == "id":
            names.setdefault((kind, field), field)
            public[(kind, field)] = value
    free_types = [t for t in range(2, 0x40) if t not in TYPE_IDS.values()]
    type_ids = dict(TYPE_IDS)
    for kind, _ in sorted(names):
        if kind not in type_ids:
            type_ids[kind] = free_types.pop(0)
    next_entry = {}
    for (kind, field) in sorted(names):
        if (kind, field) in public:
            continue
        entry = next_entry.get(kind, 0)
        while entry in used.get(kind, set()):
            entry += 1
        used.setdefault(kind, set()).add(entry)
        next_entry[kind] = entry + 1
        public[(kind, field)] = (0x7f << 24) | (type_ids[kind] << 16) | entry
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, field), value in sorted(public.items(), key=lambda kv: kv[1]):
        if (value >> 16) & 0xff != type_ids[kind]:
            sys.exit("R.java gives %s/%s the type byte of another type" % (kind, field))
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, names[(kind, field)], value))
    lines.append("</resources>")
    write(os.path.join(app_res, "values", "public.xml"), "\n".join(lines) + "\n")
    ids = ['    <item type="id" name="%s"/>' % field for (kind, field) in sorted(public) if kind == "id"]
    write(os.path.join(app_res, "values", "public_ids.xml"),
          '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(ids) + "\n</resources>\n")
    return sorted(k for k in pinned if k not in names)


def packages_needing_r(src):
    """Project packages whose code reads an R that the tree has no R.java for."""
    own = set()
    needed = set()
    for folder, _, files in os.walk(src):
        for name in files:
            text = read(os.path.join(folder, name))
            m = re.search(r"^package\s+([\w.]+)", text, re.M)
            package = m.group(1) if m else ""
            if name == "R.java":
                own.add(package)
                continue
            imports = set(re.findall(r"^import\s+([\w.]+)\.R(?:\s+as\s+\w+)?\s*$", text, re.M))
            imports |= set(re.findall(r"^import\s+([\w.]+)\.R;", text, re.M))
            imports |= set(re.findall(r"(?<![\w.])(pl(?:\.\w+)+)\.R\.\w+\.\w+", text))
            needed |= {p for p in imports if p.startswith("pl.")}
            if re.search(r"(?<![\w.])R\.(id|layout|string|drawable|color|dimen|style|navigation|menu|anim|xml|"
                         r"raw|array|attr|styleable|font|mipmap|bool|integer|plurals)\b", text) and not any(
                    i.split(".")[-1] == "R" for i in re.findall(r"^import\s+([\w.]+)", text, re.M)):
                needed.add(package)
    return sorted(needed - own)


def write_r_classes(full_r_java, packages, aar_infos, out_dir, app_symbols):
    shutil.rmtree(out_dir, ignore_errors=True)
    text = read(full_r_java)
    for package in packages:
        body = re.sub(r"^package [\w.]+;", "package %s;" % package, text, count=1, flags=re.M)
        write(os.path.join(out_dir, *package.split("."), "R.java"), body)
    # AAR R classes: the AAR's own names, the app-wide values.
    values = {}
    arrays = {}
    for line in read(app_symbols).splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            if parts[0] == "int[]":
                arrays[parts[2]] = parts[3]
            else:
                values[(parts[1], parts[2])] = parts[3]
    done = set()
    for name, home, package in aar_infos:
        symbols = os.path.join(home, "R.txt")
        if not package or package in done or package in packages or not os.path.exists(symbols):
            continue
        done.add(package)
        classes = {}
        for line in read(symbols).splitlines():
            parts = line.split(" ", 3)
            if len(parts) != 4:
                continue
            kind, field = parts[1], parts[2]
            if parts[0] == "int[]":
                if field in arrays:
                    classes.setdefault(kind, []).append("public static int[] %s = %s;" % (field, arrays[field]))
            else:
                value = values.get((kind, field))
                if value is None and field == "ColorStateListItem_android_lStar":
                    value = values.get((kind, "ColorStateListItem_lStar"))
                if value is not None:
                    classes.setdefault(kind, []).append("public static int %s = %s;" % (field, value))
        lines = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted(classes):
            lines.append("    public static final class %s {" % kind)
            lines += ["        " + l for l in classes[kind]]
            lines.append("    }")
        lines.append("}")
        write(os.path.join(out_dir, *package.split("."), "R.java"), "\n".join(lines) + "\n")


def tree_hash(paths):
    digest = hashlib.sha1()
    for top in paths:
        if os.path.isfile(top):
            digest.update(top.encode())
            with open(top, "rb") as f:
                digest.update(f.read())
            continue
        for folder, dirs, files in os.walk(top):
            dirs.sort()
            for name in sorted(files):
                path = os.path.join(folder, name)
                digest.update(path.encode())
                with open(path, "rb") as f:
                    digest.update(f.read())
    return digest.hexdigest()


def main():
    src = copy_sources()
    aar_infos = unpack_aars(aar_list())
    r_out = os.path.join(TARGET, "generated-sources", "r")
    packages = packages_needing_r(src)
    inputs = [os.path.join(ROOT, "src", "main", "res"), os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
              os.path.join(TARGET, "aars.txt")] + [
                 os.path.join(SRC, *p.split(".")) for p in ()]
    stamp = os.path.join(TARGET, "aapt", "inputs.sha1")
    digest = tree_hash(inputs) + hashlib.sha1(
        (read(__file__) + repr(packages) + repr(sorted(hand_written_r().items()))).encode()).hexdigest()
    if not (os.path.exists(stamp) and read(stamp) == digest and os.path.isdir(r_out)):
        app_res = copy_app_res()
        names = defined_names(app_res, aar_infos)
        undefined = write_public_xml(app_res, names)
        gen = os.path.join(TARGET, "aapt")
        shutil.rmtree(gen, ignore_errors=True)
        aapt(app_res, aar_infos, gen)
        full = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
        write_r_classes(full, packages, aar_infos, r_out, os.path.join(gen, "R.txt"))
        write(os.path.join(TARGET, "undefined-resources.txt"),
              "".join("%s/%s\n" % k for k in undefined))
        write(stamp, digest)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    write(config, "\n".join([
        "android_resource_apk=" + os.path.join(TARGET, "resources.apk"),
        "android_merged_manifest=" + os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
        "android_merged_assets=" + os.path.join(ROOT, "src", "main", "assets"),
        "android_custom_package=" + APP_PACKAGE, ""]))


if __name__ == "__main__":
    main()
