#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied into target/aar and runs Debian's aapt over the app's
# resources and theirs: R.java for the app and each library package, and the resources apk Robolectric reads.
# Usage: android-prepare.sh <project dir> <build dir> <app package>
set -euo pipefail
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$target/aar/x" "$target/aar-test-classes" "$target/generated-sources/aapt"
mkdir -p "$target/aar/x" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/aapt"

unpack() { # <aar> <dir to unpack into> <dir that receives the classes>
  mkdir -p "$2"
  (cd "$2" && jar xf "$1")
  for j in "$2/classes.jar" "$2"/libs/*.jar; do
    [ -f "$j" ] && (cd "$3" && jar xf "$j")
  done
  rm -rf "$3/META-INF"
  return 0
}

res_args=(); packages=()
for aar in "$target"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/x/$name"
  unpack "$aar" "$dir" "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$target/aar/x/test-$(basename "$aar" .aar)" "$target/aar-test-classes"
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  --custom-package "$pkg" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_"
