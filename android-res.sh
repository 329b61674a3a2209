#!/usr/bin/env bash
# Unpacks the AAR dependencies and compiles the Android resources with Debian's aapt (v1).
# Called by Maven (exec-maven-plugin, generate-sources phase) after dependency:build-classpath
# wrote target/aars-main.txt (compile+runtime AARs) and target/aars-test.txt (all AARs incl. test).
#  - classes.jar (+ libs/*.jar) of main AARs -> target/classes   (so javac/kotlinc/surefire see them)
#  - classes.jar of test-only AARs           -> target/test-classes
#  - res/ of main AARs -> aapt overlays; package names -> --extra-packages (library code uses its own R)
#  - R.java -> target/generated-sources/r, binary resources -> target/resources.ap_
#  - Robolectric build-system config -> target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
BASE=$PWD
T=$BASE/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

tr ':' '\n' < "$T/aars-main.txt" | grep . > "$T/aar/main.lst" || true
tr ':' '\n' < "$T/aars-test.txt" | grep . > "$T/aar/test.lst" || true

res_dirs=()
pkgs=()
while read -r aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if grep -qxF "$aar" "$T/aar/main.lst"; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know <id name=".."/> (aapt2 syntax) nor a format on android: attrs in styleables
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res_dirs+=("$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done < "$T/aar/test.lst"

# aapt v1 rejects forward references (@id/x before the @+id/x that defines it, common in
# ConstraintLayout/material layouts): predeclare every referenced id in an overlay values file
mkdir -p "$T/aar/_ids/res/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' --include='*.xml' "$BASE/src/main/res" "${res_dirs[@]}" |
    sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar/_ids/res/values/ids.xml"
res_dirs+=("$T/aar/_ids/res")
res_args=(); for r in "${res_dirs[@]}"; do res_args+=(-S "$r"); done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ellenix
PROPS
