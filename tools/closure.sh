#!/bin/bash
# usage: closure.sh <workdir> [root.java]  -- every error in the compile closure of the Application
# (default root: com/cytanix/app/CytanixApplication.java). Output: <workdir>/closure_err.txt and a per-file count.
cd "$(dirname "$0")/.."
W=${1:-/tmp/cl}; ROOT=${2:-src/main/java/com/cytanix/app/CytanixApplication.java}
rm -rf $W; mkdir -p $W/out $W/r
aapt package -f -m --auto-add-overlay -J $W/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages cn.cytanix.fishbowl:com.cytanix.util > $W/aapt.txt 2>&1 \
  || { echo "AAPT FAILED:"; head -30 $W/aapt.txt; exit 1; }
CP="$(cat /tmp/cp_main.txt):$(ls target/aar/*/classes.jar | grep -v monitor | paste -sd:)"
javac -J-Xmx8g -sourcepath src/main/java:stubs/java:$W/r -cp "$CP" -d $W/out -encoding UTF-8 -nowarn -proc:none \
  -Xmaxerrs 1000000 $ROOT > $W/closure_err.txt 2>&1
echo "errors in the closure: $(grep -c ': error:' $W/closure_err.txt)"
grep -oE '^src[^:]*' $W/closure_err.txt | sort | uniq -c | sort -rn > $W/by_file.txt
echo "files with errors: $(wc -l < $W/by_file.txt) (list: $W/by_file.txt)"
