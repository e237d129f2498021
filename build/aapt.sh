#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied
# every AAR into target/aars/*.aar (main) and target/aars-test/*.aar (test scope).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

for a in $T/aars/*.aar $T/aars-test/*.aar; do
  if [ ! -f "$a" ]; then continue; fi; rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done

# 1. AAR code onto the classpath: classes.jar + libs/*.jar -> target/classes (test AARs -> target/test-classes)
extract() { for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done; }
extract $T/aars $T/classes
extract $T/aars-test $T/test-classes

# 2. aapt: app res first (wins), then each AAR's res as overlay; R for app + every AAR package
RES=(-S src/main/res); PKGS=()
for d in $T/aars/*/; do
  d=${d%/}
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

# 3. Robolectric "build system API" config (binary resources)
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EOP
