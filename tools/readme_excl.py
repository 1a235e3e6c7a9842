#!/usr/bin/env python3
"""Markdown: the files left out of the build, per folder, with why (from a fixpoint run's round-1 errors)."""
import re, sys, collections, os
W = sys.argv[1]
root = 'src/main/java/'
exc = [l.strip() for l in open(W + '/excluded') if l.startswith(root)]
err = open(W + '/err1.txt', encoding='utf-8', errors='replace').read().split('\n')
own = collections.defaultdict(collections.Counter)
i = 0
pat = re.compile(r'^(src/main/java/\S+\.java):\d+: error: (.*)$')
while i < len(err):
    m = pat.match(err[i])
    if m:
        f, msg = m.group(1), m.group(2)
        sym = None
        for j in range(i + 1, min(i + 4, len(err))):
            s = err[j].strip()
            if s.startswith('symbol:'):
                sym = s[len('symbol:'):].strip().split('(')[0]
                sym = re.sub(r'^(class|variable|method)\s+', '', sym)
                break
        if msg.startswith('cannot find symbol') and sym:
            key = 'missing `%s`' % sym
        elif msg.startswith('package') and 'does not exist' in msg:
            key = 'missing package `%s`' % msg.split()[1]
        else:
            key = re.sub(r'\s+', ' ', msg)[:60]
        own[f][key] += 1
    i += 1
bydir = collections.defaultdict(list)
for f in exc:
    bydir[os.path.dirname(f[len(root):])].append(f)
out = []
for d in sorted(bydir):
    fs = bydir[d]
    c = collections.Counter()
    n_own = 0
    for f in fs:
        if own.get(f):
            n_own += 1
            for k in own[f]:
                c[k] += 1
    reasons = ', '.join(k for k, _ in c.most_common(4))
    wait = len(fs) - n_own
    parts = []
    if n_own:
        parts.append('%d with errors of their own (%s)' % (n_own, reasons))
    if wait:
        parts.append('%d that compile only once the classes they use come in' % wait)
    names = ', '.join(sorted(os.path.basename(f)[:-5] for f in fs))
    out.append('- `%s` (%d): %s. Out: %s' % (d, len(fs), '; '.join(parts), names))
print('\n'.join(out))
