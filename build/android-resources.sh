#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars/{main,test}: their classes.jar and libs/*.jar go into
# target/classes (main) or target/test-classes (test), and aapt compiles src/main/res with every main
# AAR's res into the R classes (target/generated-sources/r) and the resource apk that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aars/unpacked

unpack() { # $1 = aar folder, $2 = class output folder, $3 = a folder whose AARs are skipped
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ -n "${3:-}" ] && [ -e "$3/$(basename "$aar")" ] && continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -rf "$2/META-INF"
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes" "$target/aars/main"

# aapt 1 can't take support-compat's res beside androidx.core's; androidx.core's is a superset of it
res=(-S "$base/src/main/res")
packages=()
for aar in $(ls "$target/aars/main"/*.aar | sort); do
  dir=$unpacked/$(basename "$aar" .aar)
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  packages+=("$package")
  case "$(basename "$aar")" in com.android.support.support-compat-*) continue;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
# the app keeps its own Manifest class (src/main/java/de/torralix/mobile/Manifest.java)
rm -f "$target/generated-sources/r/de/torralix/mobile/Manifest.java"
