#!/usr/bin/env python3
"""Developer tool: the files that fail to compile (target/check/failing.txt, from build/check.py)
and that the given class needs, directly or through other files (references by name).
Usage: build/blockers.py com.welvozo.app.App"""
import re, glob, os, sys
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
files = {}
for f in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/sdk/**/*.java', recursive=True):
    s = open(f, encoding='utf-8', errors='replace').read()
    m = re.search(r'^package\s+([\w.]+);', s, re.M)
    files[(m.group(1) if m else '') + '.' + os.path.basename(f)[:-5]] = (f, s)
bypkg = {}
for fq in files:
    bypkg.setdefault(fq.rsplit('.', 1)[0], []).append(fq)
def deps(fq):
    f, s = files[fq]
    pkg = fq.rsplit('.', 1)[0]
    words = set(re.findall(r'\b[A-Z]\w*', re.sub(r'//.*|/\*.*?\*/|"(?:\\.|[^"\\])*"', '', s, flags=re.S)))
    out = set()
    imps = re.findall(r'^import\s+(?:static\s+)?([\w.]+?)(?:\.\*)?;', s, re.M)
    for i in imps:
        if i in files: out.add(i)
        for c in bypkg.get(i, []):
            if c.rsplit('.', 1)[1] in words: out.add(c)
    for c in bypkg.get(pkg, []):
        if c.rsplit('.', 1)[1] in words: out.add(c)
    return out - {fq}
failing = set(open('target/check/failing.txt').read().split())
seen, todo = set(), list(sys.argv[1:])
while todo:
    c = todo.pop()
    if c in seen or c not in files: continue
    seen.add(c)
    todo.extend(deps(c))
bl = sorted(files[c][0] for c in seen if files[c][0] in failing)
print('\n'.join(bl)); print(len(bl), 'failing files among', len(seen), 'needed')
