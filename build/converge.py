#!/usr/bin/env python3
"""Puts on not-compiling.txt each file that the compilers reject, then compiles again, until the rest compiles.
Run from the project's root after `mvn install -DskipTests` has built libs and stubs once."""
import re, shutil, subprocess, sys

LIST = 'not-compiling.txt'
ERR = re.compile(r'^\[ERROR\] .*?/staged/(\S+?\.(?:kt|java)):')
for round_ in range(1, 60):
    shutil.rmtree('app/target/classes', ignore_errors=True)  # no class of a file now left out may linger
    run = subprocess.run(['mvn', '-o', '-q', '-B', '-pl', 'stubs,app', 'compile'], capture_output=True, text=True)
    out = run.stdout + run.stderr
    if run.returncode == 0:
        print(f'round {round_}: compiles')
        break
    bad = sorted({m.group(1) for m in map(ERR.match, out.splitlines()) if m})
    if not bad:
        print(out[-4000:])
        sys.exit(1)
    listed = [l.strip() for l in open(LIST) if l.strip()]
    listed = sorted(set(listed) | set(bad))
    open(LIST, 'w').write('\n'.join(listed) + '\n')
    print(f'round {round_}: {len(bad)} files left out, {len(listed)} on the list', flush=True)
