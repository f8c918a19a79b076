#!/usr/bin/env python3
"""Developer tool: compiles the app's sources with javac (fast, no Maven) and reports errors.

  build/check.py                 compile every source; print error counts per file, write the
                                 files that fail to target/check/failing.txt
  build/check.py --fix           repeat, leaving failing files out, until the rest compiles;
                                 then write that exclude list into pom.xml
  build/check.py --show PREFIX   print the errors of files whose path contains PREFIX
  build/check.py --why PART..    the errors of those files beside only what --fix kept
Needs `mvn generate-sources` and target/cp.txt (mvn dependency:build-classpath) once."""
import os, re, subprocess, sys, tempfile, glob
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt', '-Dmdep.includeScope=compile'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'
roots = ['src/main/java', 'stubs/sdk', 'target/generated-sources/r']
allsrc = sorted(p for r in roots for p in glob.glob(r + '/**/*.java', recursive=True))
ERR = re.compile(r'^(\S+\.java):(\d+): error: (.*)$')

def compile(files):
    out = tempfile.mkdtemp(prefix='chk', dir='/tmp')
    lst = out + '.txt'
    open(lst, 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '100000',
                        '-proc:none', '-cp', cp, '-d', out, '@' + lst], capture_output=True, text=True)
    subprocess.run(['rm', '-rf', out, lst])
    errs = {}
    lines = r.stderr.splitlines()
    for i, l in enumerate(lines):
        m = ERR.match(l)
        if m:
            errs.setdefault(os.path.relpath(m.group(1)), []).append(m.group(2) + ': ' + m.group(3) + ' | ' + (lines[i+1].strip() if i+1 < len(lines) else ''))
    return errs

def write_pom(excl):
    pom = open('pom.xml').read()
    body = ''.join('<exclude>%s</exclude>\n' % os.path.relpath(p, 'src/main/java') for p in sorted(excl) if p.startswith('src/main/java/'))
    body += ''.join('<exclude>%s</exclude>\n' % os.path.relpath(p, 'stubs/sdk') for p in sorted(excl) if p.startswith('stubs/sdk/'))
    pom = re.sub(r'(<!-- EXCLUDES-BEGIN[^\n]*-->\n).*?(<!-- EXCLUDES-END -->)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)

args = sys.argv[1:]
if args[:1] == ['--why']:
    # the errors of these files when compiled with all that is not left out (target/check/excluded.txt)
    excl = set(open('target/check/excluded.txt').read().split())
    want = [f for f in allsrc if any(a in f for a in args[1:])]
    errs = compile([f for f in allsrc if f not in excl or f in want])
    for f in sorted(errs):
        if f in want:
            for e in errs[f][:15]: print(f + ':' + e)
    sys.exit(0)
os.makedirs('target/check', exist_ok=True)
if args[:1] == ['--fix']:
    excl = set()
    while True:
        errs = compile([f for f in allsrc if f not in excl])
        new = set(errs) - excl
        print('round: %d failing, %d left out so far' % (len(new), len(excl)), flush=True)
        if not errs:
            break
        if not new:
            print('errors in files already left out?'); break
        excl |= new
    bad = [p for p in excl if p.startswith('target/')]
    if bad:
        print('generated files fail:', bad)
    write_pom(excl)
    n = len([p for p in allsrc if p.startswith('src/main/java')])
    print('compiled %d of %d project files; %d left out' % (n - len([e for e in excl if e.startswith('src/main/java')]), n, len(excl)))
    open('target/check/excluded.txt', 'w').write('\n'.join(sorted(excl)))
else:
    errs = compile(allsrc)
    open('target/check/failing.txt', 'w').write('\n'.join(sorted(errs)))
    pre = args[1] if args[:1] == ['--show'] else None
    for f in sorted(errs):
        if pre is None:
            print(len(errs[f]), f)
        elif pre in f:
            for e in errs[f]:
                print(f + ':' + e)
    print('%d files with errors' % len(errs))
