#!/bin/bash
# usage: fixpoint.sh <workdir>
# Runs aapt into <workdir>/r, then compiles src/main/java + stubs/java again and again,
# dropping the files with errors, until the rest compiles. Results:
#   <workdir>/err1.txt  all errors of the whole tree (first round)
#   <workdir>/cur       files that compile;  <workdir>/excluded  files that don't
cd "$(dirname "$0")/.."
W=${1:-/tmp/fp}; rm -rf $W; mkdir -p $W/out $W/r
[ -f /tmp/cp_main.txt ] || mvn -B -q dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=/tmp/cp_main.txt >/dev/null
aapt package -f -m --auto-add-overlay -J $W/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages cn.cytanix.fishbowl:com.cytanix.util > $W/aapt.txt 2>&1 \
  || { echo "AAPT FAILED:"; head -30 $W/aapt.txt; exit 1; }
CP=$(cat /tmp/cp_main.txt)
for j in target/aar/*/classes.jar; do case $j in *monitor*) ;; *) CP="$CP:$j";; esac; done
find src/main/java stubs/java $W/r -name '*.java' | sort > $W/files0
cp $W/files0 $W/cur
i=0
while true; do
  i=$((i+1))
  rm -rf $W/out; mkdir -p $W/out
  javac -J-Xmx12g -encoding UTF-8 -source 8 -target 8 -nowarn -proc:none -Xmaxerrs 10000000 -d $W/out -cp "$CP" @$W/cur > $W/err$i.txt 2>&1
  grep -oE '^[^ :]+\.java:[0-9]+: error' $W/err$i.txt | sed 's/:[0-9]*: error//' | sort -u > $W/bad$i
  n=$(wc -l < $W/bad$i)
  echo "round $i: $(wc -l < $W/cur) files, $n with errors, $(grep -c ': error' $W/err$i.txt) errors"
  [ $n -eq 0 ] && break
  grep -vxF -f $W/bad$i $W/cur > $W/next; mv $W/next $W/cur
done
comm -23 $W/files0 $W/cur > $W/excluded
echo "compiling: $(wc -l < $W/cur); excluded: $(wc -l < $W/excluded)"
