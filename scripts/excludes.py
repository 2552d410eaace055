#!/usr/bin/env python3
"""Works out which source files compile with the rest, for pom.xml's exclusion list (a build helper).

  scripts/excludes.py [--build-dir DIR] [--report REGEX] [--part NAME ...]

Compiles the whole tree (less the CoreService.N pieces) with javac until no file has errors, taking out the
files that fail; prints per part how many files stay out. --report prints the errors of the first, whole-tree
pass for files that match REGEX. --part rewrites that part's section of pom.xml with the files that stay out.
"""
import argparse, os, re, subprocess, sys

PARTS = [
    ('link', r'com/lanretix/media/(cooperation|gp)/|com/lanretix/media/kddismartboxremote/PackageBridge/|com/lanretix/android/'),
    ('dlna', r'com/belrobex/'),
    ('api', r'com/zennolor/|StbRemote/logic/(cooperationmanager|network|dlnamanager|admanager|configmanager|historymanager|logmanager|receiver)/'),
    ('views1', r'StbRemote/view(_land)?/(.*/)?(Abstract(Epg|Search)?Frame|Epg|Search|Recommend|FavoriteRegisterFrame|FavoriteStringEditFrame|Pseudo)[^/]*$'),
    ('views2', r'StbRemote/view(_land)?/'),
    ('core', r'com/lanretix/media/kddismartboxremote/'),
]


def part_of(rel):
    for name, rx in PARTS:
        if re.search(rx, rel):
            return name
    return 'other'


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--build-dir', default='target')
    ap.add_argument('--report')
    ap.add_argument('--part', action='append', default=[])
    a = ap.parse_args()
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
    bd = os.path.abspath(a.build_dir)
    subprocess.run(['mvn', '-q', 'generate-sources', '-DbuildDir=' + bd], check=True)
    cpf = os.path.join(bd, 'cp.txt')
    if not os.path.exists(cpf):
        subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf,
                        '-Dmdep.includeScope=compile', '-DbuildDir=' + bd], check=True, stdout=subprocess.DEVNULL)
    cp = open(cpf).read().strip() + ':' + os.path.join(bd, 'classes')
    roots = ['src/main/java', 'stubs/java'] + [os.path.join(bd, 'generated-sources', d)
                                               for d in os.listdir(os.path.join(bd, 'generated-sources'))]
    files, pieces = [], set()
    for r in roots:
        for dp, _, fs in os.walk(r):
            for f in fs:
                if f.endswith('.java'):
                    (pieces.add if re.search(r'\.\d+\.java$', f) else files.append)(os.path.join(dp, f))
    out = set()
    out_dir = os.path.join(bd, 'excludes-classes')
    os.makedirs(out_dir, exist_ok=True)
    first = True
    while True:
        inc = [f for f in files if f not in out]
        argf = os.path.join(bd, 'excludes-src.txt')
        open(argf, 'w').write('\n'.join(inc))
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-implicit:none', '-sourcepath', '', '-proc:none',
                            '-encoding', 'UTF-8', '--release', '17', '-cp', cp, '-d', out_dir, '@' + argf],
                           capture_output=True, text=True)
        bad = set()
        lines = r.stderr.splitlines()
        for i, line in enumerate(lines):
            m = re.match(r'^(\S+\.java):\d+: error', line)
            if m:
                f = os.path.normpath(m.group(1))
                bad.add(f)
                if first and a.report and re.search(a.report, f):
                    print('\n'.join(lines[i:i + 3]))
        first = False
        if not bad or r.returncode == 0:
            break
        out |= bad
    rel = sorted(re.sub(r'^(src/main/java|stubs/java)/', '', f) for f in out | pieces)
    counts = {}
    for f in rel:
        counts[part_of(f)] = counts.get(part_of(f), 0) + 1
    print('files that stay out, by part:', counts, file=sys.stderr)
    for part in a.part:
        mine = [f for f in rel if part_of(f) == part]
        pom = open('pom.xml').read()
        m = re.search(r'( *)<!-- BEGIN %s:[^\n]*\n(.*?)( *)<!-- END %s -->' % (part, part), pom, re.S)
        if not m:
            sys.exit('no section %s in pom.xml' % part)
        body = ''.join('%s<exclude>%s</exclude>\n' % (m.group(1), f) for f in mine)
        pom = pom[:m.start(2)] + body + pom[m.end(2):]
        open('pom.xml', 'w').write(pom)
        print('%s: %d files stay out' % (part, len(mine)), file=sys.stderr)


if __name__ == '__main__':
    main()
