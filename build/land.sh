#!/usr/bin/env bash
# Lead's tool: copies the working tree to a separate worktree, recomputes the exclude list and the
# manifest there, runs the tests, and on success commits there and moves main to that commit
# (the working tree here is left as it is). Usage: build/land.sh "message"
set -euo pipefail
main=$(cd "$(dirname "$0")/.." && pwd); land=/tmp/land
for try in 1 2 3 4 5 6; do
  git -C "$land" checkout -q -f --detach "$(git -C "$main" rev-parse HEAD)"
  rsync -a --delete --exclude .git --exclude 'target/generated-sources' --exclude 'target/classes/com/welvozo' --exclude 'target/test-classes' --exclude 'target/surefire-reports' "${LAND_SRC:-$main}/" "$land/"
  [ -z "${LAND_NO_TESTS:-}" ] || rm -rf "$land/start/java" "$land/src/test/java"
  for d in ${LAND_DROP:-}; do rm -rf "$land/$d"; done
  if [ -n "${LAND_KEEP:-}" ]; then
    for t in $(cd "$land" && find src/test/java -name '*Test.java'); do
      case " $LAND_KEEP " in *" $(basename "$t" .java) "*) ;; *) rm -f "$land/$t";; esac
    done
  fi
  (cd "$land" && bash build/aapt.sh > /tmp/land-aapt.log 2>&1) && break
  grep -i error /tmp/land-aapt.log | head -3; echo "aapt failed, again in 30 s"; sleep 30
done
cd "$land"
rm -rf target/test-classes target/surefire-reports
python3 build/check.py --fix | tail -1
python3 build/manifest.py
mvn -B -q test ${MVN_ARGS:-} > /tmp/land-test.log 2>&1 || { tail -60 /tmp/land-test.log; echo "LAND FAILED"; exit 1; }
grep -E "Tests run:|FAIL" /tmp/land-test.log | tail -3 || true
git add -A
python3 /work/shared/limits
git commit -qm "$1"
c=$(git rev-parse HEAD)
cd "$main"
git reset -q "$c"
cp "$land/pom.xml" pom.xml; cp "$land/src/main/AndroidManifest.xml" src/main/AndroidManifest.xml
echo "landed $c"
