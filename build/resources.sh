#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AARs' classes on the class paths, prepares the libraries'
# resources for Debian's aapt 1, and makes R.java for the app and every library package plus the resource package and
# test_config.properties that Robolectric reads.
#   usage: build/resources.sh <build directory>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
aars=$out/aar
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "resources.sh: aapt is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }

# 1. Each AAR unpacked under aar/<artifactId>, its classes.jar (and libs/*.jar) into the output directories, once.
unpack_classes() { # <aar files dir> <aar dir> <classes dir>
  local stamp=$3/.aar-classes
  [ -f "$stamp" ] && return 0
  for f in "$1"/*.aar; do
    mkdir -p "$2/$(basename "$f" .aar)" && unzip -qo "$f" -d "$2/$(basename "$f" .aar)"
  done
  mkdir -p "$3"
  for jar in "$2"/*/classes.jar "$2"/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
  done
  touch "$stamp"
}
unpack_classes "$out/aar-files" "$aars" "$out/classes"
unpack_classes "$out/aar-test-files" "$out/aar-test" "$out/test-classes"

# 2. Library resources, rewritten where aapt 1 rejects newer syntax, once.
libres=$out/res-libs
if [ ! -f "$libres/.done" ]; then
  rm -rf "$libres"; mkdir -p "$libres"
  for lib in "$aars"/*/; do
    name=$(basename "$lib")
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    cp -r "$lib/res" "$libres/$name"
    # Qualifiers of API 30 and above.
    find "$libres/$name" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' \
      -exec rm -rf {} +
  done
  # Macros: collect name -> value, then drop them and substitute the references.
  macros=$(find "$libres" -path '*/values*/*.xml' -exec perl -0ne \
    'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' {} + || true)
  find "$libres" -name '*.xml' -print0 | MACROS="$macros" xargs -0 perl -0pi -e '
    BEGIN { %m = map { split /\t/, $_, 2 } grep { length } split /\n/, $ENV{MACROS}; }
    s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
    s/\@macro\/([A-Za-z0-9_]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
    s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
    s/\s+android:lStar="[^"]*"//g;
    s/(<attr)((?:\s+format="[^"]*")?)(\s+name="android:[^"]+")((?:\s+format="[^"]*")?)(\s*\/>)/$1$3$5/g;
    s/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/<fraction name="$1">$2<\/fraction>/g;
  '
  # References to the dimens that became fractions.
  fractions=$(grep -rhoE '<fraction name="[^"]+"' "$libres" | sed -E 's/.*name="([^"]+)"/\1/' | sort -u | paste -sd'|' || true)
  if [ -n "$fractions" ]; then
    find "$libres" -name '*.xml' -print0 | xargs -0 perl -pi -e "s/\@dimen\/($fractions)\b/\@fraction\/\$1/g"
  fi
  find "$libres" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
  touch "$libres/.done"
fi

# 3. R.java for the app and each library package, and the resource package.
packages=$(for m in "$aars"/*/AndroidManifest.xml; do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1; done | sort -u | paste -sd: -)
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=()
for d in "$libres"/*/; do args+=(-S "$d"); done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -A "$base/src/main/assets" -I "$framework" --auto-add-overlay --extra-packages "$packages" -F "$out/app.ap_"

# 4. Where Robolectric finds them.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.telvoza.tool
PROPS
