#!/usr/bin/env python3
"""Fails the build if a hand-written R.java id differs from what aapt assigned (R.txt);
entries whose resource res/ does not define are skipped."""
import re, sys
rjava, rtxt = sys.argv[1], sys.argv[2]
table = {}
for line in open(rtxt):
    p = line.split()
    if len(p) >= 4 and p[0] == 'int': table[(p[1], p[2])] = int(p[3], 16)
bad = 0; typ = None
for line in open(rjava):
    m = re.search(r'class (\w+)\s*\{', line)
    if m: typ = m.group(1); continue
    m = re.search(r'\bint (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
    if m and typ:
        want = table.get((typ, m.group(1)))
        # an R.java entry whose resource res/ does not define is skipped
        if want is not None and want != int(m.group(2), 16):
            bad += 1; print(f'R.{typ}.{m.group(1)} = {m.group(2)} but aapt assigned {hex(want)}', file=sys.stderr)
sys.exit(1 if bad else 0)
