#!/usr/bin/env bash
# prepare-aars.sh BASEDIR TARGET
#
# Maven resolves AARs but puts none of them on a class path and knows nothing about Android resources.
# Run by exec-maven-plugin in generate-sources, this script does the part of the Android Gradle plugin's job
# that a Robolectric test needs:
#   - classes.jar (+ libs/*.jar) of every compile/provided/runtime-scope AAR -> unpacked into target/classes
#   - classes.jar of every test-only AAR (androidx.test:monitor, ...)      -> unpacked into target/test-classes
#   - res/ of every AAR + src/main/res (+ src/main/assets) -> ONE aapt (v1) run that writes
#       target/resources.apk                    (binary resources, read by Robolectric via test_config.properties)
#       target/generated-sources/aapt/**/R.java (app package AND every library package whose R.txt is non-empty)
# Inputs, written just before by maven-dependency-plugin:build-classpath (':'-separated, Maven resolution order):
#   target/aar-main.txt     scopes compile+provided+system
#   target/aar-runtime.txt  scopes compile+runtime
#   target/aar-all.txt      all scopes incl. test
# Needs: bash, unzip, sed, grep, find (GNU), Debian's aapt and android-framework-res.
set -euo pipefail

BASEDIR=${1:?usage: prepare-aars.sh BASEDIR TARGET}
TARGET=${2:?usage: prepare-aars.sh BASEDIR TARGET}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "prepare-aars: aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "prepare-aars: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

split() { tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d'; }
mapfile -t MAIN < <(split "$TARGET/aar-main.txt"; split "$TARGET/aar-runtime.txt")
mapfile -t ALL < <(split "$TARGET/aar-all.txt")
is_main() { local a; for a in "${MAIN[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

# Make one AAR's AAPT2-era res/ acceptable to aapt v1 + the API-29 framework-res (edits the unpacked copy only).
sanitize_res() {
  local res=$1
  # Configurations above API 29 (values-v31: @android:color/system_*, ...) can't compile: drop them.
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  #   <id name="x"/>                              -> <item type="id" name="x"/>   ("Found tag id where item is expected")
  #   <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/> ("Attribute android:alpha has already been defined")
  #   <dimen name="x">30%</dimen>                 -> <item type="dimen" format="fraction" ...> ("Fraction types not allowed")
  #   <attr name="android:lStar"/> (core >= 1.6, API 31 attr unknown to API-29 framework-res)
  #                                               -> <attr name="android_lStar" format="float"/>: the styleable keeps its
  #      R.styleable.ColorStateListItem_android_lStar field, so androidx.core still links; android:lStar is just never read.
  find "$res" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
}

# AAPT2 <macro name="m">value</macro> (material >= 1.7): inline every @macro/m, then drop the definitions.
inline_macros() {
  local sedf="$TARGET/aapt-macros.sed"
  { grep -rhoE '<macro name="[^"]+">[^<#]*</macro>' "$@" --include='*.xml' || true; } |
    sed -E 's@<macro name="([^"]+)">([^<#]*)</macro>@s#\@macro/\1([^A-Za-z0-9_]|$)#\2\\1#g@' > "$sedf"
  [ -s "$sedf" ] || return 0
  echo 's#<macro name="[^"]*">[^<]*</macro>##g' >> "$sedf"
  { grep -rlE '@macro/|<macro ' "$@" --include='*.xml' || true; } | xargs -r sed -i -E -f "$sedf"
}

EXPLODED="$TARGET/aar"
GEN="$TARGET/generated-sources/aapt"
IDS="$TARGET/aapt-ids"
rm -rf "$EXPLODED" "$GEN" "$IDS"
mkdir -p "$EXPLODED" "$GEN" "$IDS/values" "$TARGET/classes" "$TARGET/test-classes"

RES_DIRS=("$BASEDIR/src/main/res")   # aapt v1: the first -S wins, so the app first, then libraries in Maven order
PKGS=(com.pollfish)   # the first commit reads some ids as com.pollfish.R: the app's R under that name
for aar in "${ALL[@]}"; do
  dir="$EXPLODED/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  # unzip exits 11 when a name pattern matches nothing (no res/, no libs/): not an error here
  unzip -qq -o "$aar" 'AndroidManifest.xml' 'R.txt' 'classes.jar' 'res/*' 'libs/*' -d "$dir" 2>/dev/null || [ $? -eq 11 ]

  if is_main "$aar"; then dest="$TARGET/classes"; else dest="$TARGET/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$dest" 2>/dev/null || [ $? -eq 11 ]
  done

  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sanitize_res "$dir/res"
    RES_DIRS+=("$dir/res")
  fi
  # the library's classes read <its manifest package>.R.* whenever its R.txt is non-empty
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [[ " ${PKGS[*]-} " != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
  fi
done

[ ${#RES_DIRS[@]} -gt 1 ] && inline_macros "${RES_DIRS[@]:1}"

# aapt v1 resolves @id/x only if x was declared before; AAPT2-era layouts use ids declared later in the
# same file (material's timepicker). Pre-declare every @+id/ as <item type="id"/> in a last res dir.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' "${RES_DIRS[@]}" --include='*.xml' || true; } | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"
RES_DIRS+=("$IDS")

ARGS=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES"
      -J "$GEN" -F "$TARGET/resources.apk")
for d in "${RES_DIRS[@]}"; do ARGS+=(-S "$d"); done
[ -d "$BASEDIR/src/main/assets" ] && ARGS+=(-A "$BASEDIR/src/main/assets")
[ ${#PKGS[@]} -gt 0 ] && ARGS+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
"$AAPT" "${ARGS[@]}"

echo "prepare-aars: ${#ALL[@]} AARs, R.java for ${#PKGS[@]} library packages, $(stat -c %s "$TARGET/resources.apk") bytes of resources.apk"
