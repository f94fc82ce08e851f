#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as: aapt.sh <basedir> <build dir>
# Needs: target/aars.txt (':'-separated AAR paths, written by maven-dependency-plugin:build-classpath),
#        aapt + android-framework-res (apt), unzip, javac.
# Does what AGP does for an app, minus dexing:
#   1. unzips every AAR's classes.jar (+ libs/*.jar) into target/classes,
#   2. aapt v1: compiles app res + all AAR res into target/resources.ap_ and writes R.java
#      for the app package and every AAR package whose classes use their R (--extra-packages),
#   3. compiles those R.java files into target/classes (like AGP's R.jar).
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aar
GEN=$OUT/generated-sources/r
CLASSES=$OUT/classes
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$CLASSES"

res_args=(-S "$BASE/src/main/res")
pkgs=()
IFS=: read -r -a aar_files < "$OUT/aars.txt" || true   # file has no trailing newline
for aar in "${aar_files[@]}"; do
  d=$AARS/$(basename "$aar" .aar)
  entries=$(unzip -Z1 "$aar")
  want=(AndroidManifest.xml classes.jar)
  if grep -q '^res/' <<<"$entries"; then want+=('res/*'); fi
  if grep -q '^libs/.*\.jar$' <<<"$entries"; then want+=('libs/*.jar'); fi
  unzip -qq -o "$aar" "${want[@]}" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$CLASSES"; fi
  done
  if [ -d "$d/res" ]; then
    # AARs are built for aapt2; rewrite the aapt2-only idioms that aapt v1 rejects:
    #   <id name="x"/>                           -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #   <attr format="f" name="android:x"/> in a declare-styleable -> no format  ("Attribute "android:x" has already been defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    #   "@id/x" used before the "@+id/x" that defines it (layouts)  -> "@+id/x"  ("No resource found that matches the given name")
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  # an R class is needed for every AAR package whose bytecode references <package>/R$... (19 of 50 here);
  # generating all 50 works too but costs ~10 s more (aapt writes, javac compiles 50 copies of the full R)
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # ("|| true": grep -q stops reading early, unzip then dies of SIGPIPE, which pipefail would report)
  if { unzip -p "$d/classes.jar" || true; } | grep -a -q -F "${pkg//.//}/R\$"; then pkgs+=("$pkg"); fi
done

# -S order = precedence (first wins): app first, then AARs in pom order.
aapt package -f -m \
  --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

find "$GEN" -name R.java > "$OUT/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$CLASSES" "@$OUT/r-sources.txt"

echo "aapt.sh: ${#aar_files[@]} AARs, ${#pkgs[@]} R packages, $(( ${#res_args[@]} / 2 )) res dirs -> $OUT/resources.ap_"
