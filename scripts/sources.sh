#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory.
# Copies src/main/java and stubs/ into target/build-src (the source root kotlinc and javac compile) and
# src/test/java into target/build-test-src, less the files listed in excluded-sources.txt. Argument "true"
# keeps only the list's first part (the islands, which stay out for good) and drops the files below the
# "# pending" line, to show what still fails.
set -euo pipefail
T=target/build-src; TT=target/build-test-src
rm -rf $T $TT; mkdir -p $T $TT
for d in src/main/java stubs; do
  [ -d $d ] && cp -al $d/. $T/
done
[ -d src/test/java ] && cp -al src/test/java/. $TT/
if [ "${1:-false}" = true ]; then sed '/^# pending/,$d' excluded-sources.txt; else cat excluded-sources.txt; fi |
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' \
      -e 's#^\(src/main/java\|stubs\)/#'$T/'#' -e 's#^src/test/java/#'$TT/'#' |
  while read -r f; do rm -f "$f"; done
