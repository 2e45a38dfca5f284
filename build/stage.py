#!/usr/bin/env python3
"""Stages the sources that compile: links every file of src/main/java into <out>, less the files named in
not-compiling.txt (one path a line, relative to src/main/java; '#' starts a comment)."""
import os, shutil, sys

root, out = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
listed = sys.argv[3] if len(sys.argv) > 3 else os.path.join(root, 'not-compiling.txt')
src = os.path.join(root, 'src', 'main', 'java')
left_out = set()
if os.path.exists(listed):
    for line in open(listed, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            left_out.add(line)
shutil.rmtree(out, ignore_errors=True)
count = 0
for folder, _, files in os.walk(src):
    for name in files:
        path = os.path.join(folder, name)
        rel = os.path.relpath(path, src)
        if rel in left_out or not name.endswith(('.kt', '.java')):
            continue
        target = os.path.join(out, rel)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(path, target)
        count += 1
print(f'staged {count} source files, {len(left_out)} left out')
