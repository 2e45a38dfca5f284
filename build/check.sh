#!/usr/bin/env bash
# Compiles stubs and app in a private build folder, with the given files taken off not-compiling.txt, and prints the
# compilers' errors in those files. Files not named that fail (e.g. someone else's half-written class) are left out of
# this run and the build is retried, up to 4 rounds, so that the named files are judged.
# Usage: build/check.sh NAME [path relative to src/main/java ...]
set -u
cd "$(dirname "$0")/.."
name=$1; shift
dir=/tmp/check-$name
mkdir -p "$dir"
cp not-compiling.txt "$dir/list"
printf '%s\n' "$@" > "$dir/named"
for f in "$@"; do grep -vxF "$f" "$dir/list" > "$dir/list.new"; mv "$dir/list.new" "$dir/list"; done
for round in 1 2 3 4; do
  rm -rf "$dir/app/classes"
  MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}" mvn -o -q -B -pl stubs,app compile -Dapp.build.dir="$dir/app" \
    -Dstubs.build.dir="$dir/stubs" -Dnot.compiling="$dir/list" > "$dir/log" 2>&1
  rc=$?
  grep -E "^\[ERROR\] /" "$dir/log" | sed "s|$dir/app/staged/||; s|\[ERROR\] ||" > "$dir/errors"
  [ $rc -eq 0 ] && break
  cut -d: -f1 "$dir/errors" | grep -E '\.(kt|java)$' | grep -v '^/' | sort -u | grep -vxFf "$dir/named" > "$dir/others" || true
  [ -s "$dir/others" ] || break
  grep -q -xFf "$dir/named" <(cut -d: -f1 "$dir/errors") && [ -n "$*" ] && break
  echo "round $round: left out $(wc -l < "$dir/others") failing files that were not named"
  cat "$dir/others" >> "$dir/list"
done
if [ $rc -eq 0 ]; then echo "compiles"; else
  echo "$(wc -l < "$dir/errors") errors (all in $dir/errors); by file:"
  cut -d: -f1 "$dir/errors" | sort | uniq -c | sort -rn | head -40
  [ -s "$dir/errors" ] || tail -30 "$dir/log"
fi
