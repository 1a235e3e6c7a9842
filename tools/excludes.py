#!/usr/bin/env python3
"""Writes pom.xml's compiler <excludes> from the fixpoint's compiling set (arg: workdir)."""
import os, sys, re
W = sys.argv[1]
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
root = 'src/main/java/'
cur = set(l.strip()[len(root):] for l in open(W+'/cur') if l.startswith(root))
allf = [os.path.join(dp, f)[len(root):] for dp, dn, fn in os.walk(root) for f in fn if f.endswith('.java')]
allf = set(allf)
exc = allf - cur
# directory -> files (recursive)
from collections import defaultdict
rec = defaultdict(set)
for f in allf:
    parts = f.split('/')
    for i in range(1, len(parts)):
        rec['/'.join(parts[:i])].add(f)
lines = []
covered = set()
def walk(d):
    fs = rec[d]
    if fs and fs <= exc:
        lines.append(d + '/**'); covered.update(fs); return
    direct = [f for f in fs if os.path.dirname(f) == d]
    subdirs = sorted(set('/'.join(f.split('/')[:len(d.split('/'))+1]) for f in fs if os.path.dirname(f) != d))
    dex = [f for f in direct if f in exc]
    if direct and len(dex) == len(direct):
        lines.append(d + '/*.java'); covered.update(dex)
    else:
        for f in sorted(dex): lines.append(f); covered.add(f)
    for s in subdirs: walk(s)
for top in sorted(set(f.split('/')[0] for f in allf)):
    walk(top)
assert covered == exc
p = open('pom.xml').read()
body = '\n'.join('            <exclude>%s</exclude>' % l for l in lines)
p = re.sub(r'<excludes>.*?</excludes>', '<excludes>\n' + body + '\n          </excludes>', p, flags=re.S)
open('pom.xml', 'w').write(p)
print(len(lines), 'exclude lines')
