#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt into target/resources.ap_ (the resource apk that
# Robolectric reads), pinning each resource to the id that src/main/java/.../R.java gives it, and
# puts the classes of the AAR dependencies on the class path (Maven leaves AARs off it).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-res" "$T/merged-res" "$T/generated-sources/aapt"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/aapt"

libs=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dest="$T/classes"; [[ $name == androidx.test.* ]] && dest="$T/test-classes"
  unzip -o -q -p "$aar" classes.jar > "$T/aar.jar" && unzip -o -q "$T/aar.jar" -d "$dest"
  if unzip -l "$aar" 'res/*/*' > /dev/null 2>&1 && [[ $name != androidx.test.* ]]; then
    unzip -o -q "$aar" 'res/*' AndroidManifest.xml -d "$T/aar-res/$name"
    libs+=(-S "$T/aar-res/$name/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/aar.jar"

cp -r src/main/res "$T/merged-res"
python3 build/public.py src/main/java/com/braviro/world_store/R.java "$T/merged-res"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$T/merged-res" "${libs[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
# The first commit's R.java is the app's R; aapt's copy of it is dropped.
rm -f "$T/generated-sources/aapt/com/braviro/world_store/R.java"
