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

EXPLODED="$TARGET/aar"
GEN="$TARGET/generated-sources/aapt"
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

RES_DIRS=("$BASEDIR/src/main/res")   # aapt v1: the first -S wins, so the app first, then libraries in Maven order
PKGS=(com.pollfish)   # the app reads some ids as com.pollfish.R: its own R under that name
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
    RES_DIRS+=("$dir/res")
  fi
  # the library's classes read <its manifest package>.R.* whenever its R.txt is non-empty
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [[ " ${PKGS[*]-} " != *" $pkg "* ]]; then PKGS+=("$pkg"); fi
  fi
done

ARGS=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES"
      -J "$GEN" -F "$TARGET/resources.apk")
for d in "${RES_DIRS[@]}"; do ARGS+=(-S "$d"); done
[ -d "$BASEDIR/src/main/assets" ] && ARGS+=(-A "$BASEDIR/src/main/assets")
[ ${#PKGS[@]} -gt 0 ] && ARGS+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
"$AAPT" "${ARGS[@]}"

echo "prepare-aars: ${#ALL[@]} AARs, R.java for ${#PKGS[@]} library packages, $(stat -c %s "$TARGET/resources.apk") bytes of resources.apk"
