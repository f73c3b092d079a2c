#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of every AAR (copied by maven-dependency-plugin
# into target/aars/<scope>) on the class path, then runs Debian's aapt over the app's res and the
# AARs' res. aapt writes R (com.zalririo.activities and each library package) into
# target/generated-sources/r and the resource APK that Robolectric reads into target/resources.ap_.
set -euo pipefail
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
RES_ARGS=()
PACKAGES=()
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  dest="$T/classes"
  [ "$scope" = test ] && dest="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x "META-INF/*" 2>/dev/null || true
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 10 knows API 29 at most: drop newer qualifiers and rewrite what it cannot read.
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9])' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
       s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
       s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")")
  fi
done
# FirebaseUI (a stand-in in stubs/) re-exports the merged resources through its own R.
PACKAGES+=(com.firebase.ui.auth)
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" -S src/main/res "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA"
