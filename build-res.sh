#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the build resolves (the support library's, and
# androidx.test's that Robolectric brings), puts their classes on the class path, and has Debian's aapt
# make R.java and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
mkdir -p aar generated-sources/r
res=()
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -J generated-sources/r -F resources.ap_
