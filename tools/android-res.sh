#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# copied every .aar of the dependency graph to target/aars/main (compile+runtime) and
# target/aars/all (incl. test).  Does what the Android Gradle plugin would:
#   1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (main) or target/test-classes (test-only)
#   2. app res + every AAR's res -> one resource APK with Debian's aapt (v1, API 29 framework)
#   3. R.java for every library package that has an R.txt (+ EXTRA_R_PACKAGES), same ids as the APK
#   4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}"
APP_RES="${APP_RES:-$BASEDIR/src/main/res}"
# library packages the app's own (vendored) code imports R from, ':'-separated
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"
AAPT="${AAPT:-aapt}"

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

WORK="$TARGET/android"; GEN="$TARGET/generated-sources/r"
rm -rf "$WORK" "$GEN"; mkdir -p "$WORK/x" "$WORK/res" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

resdirs=(); rpkgs=()
for aar in "$TARGET"/aars/all/*.aar; do
  name=$(basename "$aar" .aar); x="$WORK/x/$name"; mkdir -p "$x"
  unzip -qo "$aar" -d "$x" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  # 1. classes
  if [ -f "$TARGET/aars/main/$name.aar" ]; then dest="$TARGET/classes"; else dest="$TARGET/test-classes"; fi
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null
  done
  # 2. resources (sanitised copy)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    cp -r "$x/res" "$WORK/res/$name"; resdirs+=("$WORK/res/$name")
  fi
  # 3. library package needs an R class if its R.txt is not empty
  if [ -s "$x/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && rpkgs+=("$pkg")
  fi
done

# aapt v1 only knows the API 29 framework: drop/patch what newer libraries use.
if [ ${#resdirs[@]} -gt 0 ]; then
  python3 "$BASEDIR/tools/sanitize-res.py" "${resdirs[@]}"
fi

extra=$(printf '%s\n' "${rpkgs[@]}" ${EXTRA_R_PACKAGES//:/ } | grep -v "^$APP_PKG\$" | sort -u | paste -sd: -)
sargs=(-S "$APP_RES"); for d in "${resdirs[@]}"; do sargs+=(-S "$d"); done
mkdir -p "$WORK/rgen"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${sargs[@]}" -I "$FRAMEWORK_RES" \
  -F "$TARGET/app-resources.ap_" -J "$WORK/rgen" --output-text-symbols "$WORK" \
  ${extra:+--extra-packages "$extra"}
# put the stripped framework attrs back into the generated styleables (android.R.attr.lStar = 0x01010647)
python3 "$BASEDIR/tools/add-android-attrs.py" "$WORK/rgen" ColorStateListItem:lStar:0x01010647
# the app keeps its hand-written R.java (ids pinned by res/values/public.xml): check it, drop the generated one
python3 "$BASEDIR/tools/check-app-r.py" "$BASEDIR/src/main/java/${APP_PKG//.//}/R.java" "$WORK/R.txt"
rm -f "$WORK/rgen/${APP_PKG//.//}/R.java"
cp -r "$WORK/rgen/." "$GEN/"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/app-resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(ls "$TARGET"/aars/all/*.aar | wc -l) AARs, ${#resdirs[@]} res dirs, R for: $extra"
