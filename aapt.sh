#!/bin/sh
# Build step (generate-sources): unzips the AARs that copy-dependencies left in target/aar, puts their
# classes on the class paths (test-scope ones in target/aar/test-classes, the others in target/classes)
# and runs Debian's aapt to make R.java for the app and each library package, and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
res="" pkgs=""
for aar in aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=aar/unzipped/$scope/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ "$scope" = test ]; then out=aar/test-classes; else out=classes; fi
  mkdir -p "$out"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  if [ -s "$dir/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "${pkgs#:}" -F resources.ap_
