#!/usr/bin/env bash
# Compiles stubs and app in a private build folder, with the given files taken off not-compiling.txt, and prints the
# compilers' errors. Usage: build/check.sh NAME [path relative to src/main/java ...]
set -u
cd "$(dirname "$0")/.."
name=$1; shift
dir=/tmp/check-$name
mkdir -p "$dir"
cp not-compiling.txt "$dir/list"
for f in "$@"; do grep -vxF "$f" "$dir/list" > "$dir/list.new"; mv "$dir/list.new" "$dir/list"; done
MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}" mvn -o -q -B -pl stubs,app compile -Dapp.build.dir="$dir/app" \
  -Dstubs.build.dir="$dir/stubs" -Dnot.compiling="$dir/list" > "$dir/log" 2>&1
rc=$?
grep -E "^\[ERROR\] /" "$dir/log" | sed "s|$dir/app/staged/||; s|\[ERROR\] ||" > "$dir/errors"
if [ $rc -eq 0 ]; then echo "compiles"; else
  echo "$(wc -l < "$dir/errors") errors (all in $dir/errors); by file:"
  cut -d: -f1 "$dir/errors" | sort | uniq -c | sort -rn | head -40
  [ -s "$dir/errors" ] || tail -30 "$dir/log"
fi
