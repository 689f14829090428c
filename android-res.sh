#!/usr/bin/env bash
# Run by the build with the AAR dependencies: unpacks their classes, links their resources and
# src/main/res into target/res.apk with Debian's aapt2, and compiles the R classes.
set -euo pipefail
out=target/aar
rm -rf "$out" && mkdir -p "$out/flat" "$out/gen" target/classes
packages=()
for aar in "$@"; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -x 'jni/*' -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then
    # android:lStar (API 31) is unknown to the API 29 framework-res.
    find "$dir/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
    aapt2 compile --dir "$dir/res" -o "$out/flat/$(basename "$dir").zip"
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --custom-package com.brarenor.nativekit \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay \
  --java "$out/gen" -o target/res.apk "$out"/flat/*.zip
javac -d target/classes $(find "$out/gen" -name R.java)
