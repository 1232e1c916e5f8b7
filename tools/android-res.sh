#!/bin/bash
# Runs in generate-sources (exec-maven-plugin). Inputs: AARs copied by dependency:copy-dependencies
#   target/aar/main/*.aar  (compile scope)   target/aar/test/*.aar (all scopes; test-only ones = not in main)
# Outputs: classes of main AARs -> target/classes, of test-only AARs -> target/aar-test-classes
#   (a surefire additionalClasspathElement: NOT target/test-classes, which surefire scans for test classes),
#   R.java for app + every AAR package -> target/generated-sources/r,
#   resources APK -> target/resources.ap_, Robolectric build-system config -> target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd)
T="$BASE/target"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

X="$T/aar/x"
rm -rf "$X" "$T/generated-sources/r" "$T/aar-test-classes"
mkdir -p "$X" "$T/classes" "$T/aar-test-classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1 = aar file, $2 = dir to receive its classes; echoes the extraction dir
  local n d
  n=$(basename "$1" .aar); d="$X/$n"
  mkdir -p "$d"; (cd "$d" && jar xf "$1")
  if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar" && rm -rf META-INF/MANIFEST.MF); fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done; fi
  echo "$d"
}

RES_ARGS=(); PKGS=()
for a in "$T"/aar/main/*.aar; do
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [[ " ${PKGS[*]} " != *" $p "* ]] && PKGS+=("$p")
done
for a in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$a")" ] && continue
  unpack "$a" "$T/aar-test-classes" >/dev/null
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
set +x

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixmebex.netreader
PROPS
