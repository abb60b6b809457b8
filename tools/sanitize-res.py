#!/usr/bin/env python3
"""aapt v1 (API 29) cannot read some of what newer libraries' resources hold; this rewrites the
copied library res dirs in place:
  - folders qualified -v30 and up are dropped;
  - the aapt2-only shorthand <id name="x"/> becomes <item name="x" type="id"/>;
  - framework attrs newer than API 29 (android:lStar, API 31) are dropped;
  - aapt2 <macro> entries are inlined where they are referenced (@macro/x) and dropped;
  - a format given on a framework attr inside a styleable (android:x) is dropped;
  - a percentage dimen is written as a fraction item;
  - layouts may name an id before the view that declares it: @id/x becomes @+id/x.
usage: sanitize-res.py RES_DIR ..."""
import os, re, shutil, sys
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
for top in sys.argv[1:]:
    for d in os.listdir(top):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(top, d))
    files = [os.path.join(r, f) for r, _, fs in os.walk(top) for f in fs if f.endswith('.xml')]
    macros = {}
    for p in files:
        s = open(p, encoding='utf-8').read()
        if '<macro' in s:
            macros.update(MACRO.findall(s))
            open(p, 'w', encoding='utf-8').write(MACRO.sub('', s))
    for p in files:
        s = open(p, encoding='utf-8').read(); o = s
        if macros and '@macro/' in s:
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
        s = re.sub(r'<attr name="android:lStar"[^>]*/>| android:lStar="[^"]*"', '', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
        s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        if os.path.basename(os.path.dirname(p)).startswith('layout'):
            s = s.replace('"@id/', '"@+id/')
        if s != o: open(p, 'w', encoding='utf-8').write(s)
