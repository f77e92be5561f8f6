"""Writes values/public.xml and values/ids.xml into a copy of the resource folder, so that aapt gives
each resource the app defines the id that R.java names for it."""
import os
import re
import sys

r_java, res = sys.argv[1], sys.argv[2]
ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

defined = {}
layout_ids = set()
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        text = open(os.path.join(res, folder, name), encoding="utf-8", errors="ignore").read()
        layout_ids.update(re.findall(r'@\+id/(\w+)', text))
        if kind != "values":
            defined[(kind, name.split(".")[0])] = name.split(".")[0]
            continue
        for tag, value in re.findall(r'<(string|color|style|dimen|attr|string-array|array|integer-array)\s+name="([^"]+)"', text):
            tag = "array" if tag.endswith("array") else tag
            defined[(tag, value.replace(".", "_"))] = value
        layout_ids.update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', text))
defined.update((("id", n), n) for n in layout_ids)

values = os.path.join(res, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    out.writelines('  <item type="id" name="%s"/>\n' % n for n in sorted(layout_ids))
    out.write("</resources>\n")
with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for (kind, name), value in sorted(ids.items()):
        if (kind, name) in defined:
            out.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, defined[(kind, name)], value))
    out.write("</resources>\n")
