#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and compiles the app's resources with theirs
# through Debian's aapt, writing R sources, target/resources.ap_ and Robolectric's test config.
set -euo pipefail
base=$1
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
unpack() { # $1 = aar, $2 = class folder
  local name dir
  name=$(basename "$1" .aar); dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ] # 11: nothing but META-INF
  done
  return 0
}
res=(-S "$base/src/main/res")
pkgs=com.quanonia.jyui:com.yyydjk.library
for a in "$t"/aars/*.aar; do
  unpack "$a" "$t/classes"
  d=$t/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
for a in "$t"/aars-test/*.aar; do
  [ -f "$t/aars/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.elrevan.ib
PROPS
