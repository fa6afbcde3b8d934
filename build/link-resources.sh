#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (target/test-aars for tests), puts their
# classes on the class path and links their resources with the app's through Debian's aapt,
# which writes every R.java and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # unpack AAR CLASSES_DIR
    local dir=$target/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

res=() packages=vocsy.ads
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$target/aar/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    fi
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

# AAR resources are made for aapt2: rewrite what aapt v1 refuses.
find "$target/aar" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]*)"}{<attr name="$1"}g;
    s{(<declare-styleable\b.*?</declare-styleable>)}{ my $b=$1; my %s; $b =~ s/(<attr\s+(?:format="[^"]*"\s+)?name="([^"]*)"[^>]*\/>)/$s{$2}++ ? "" : $1/ge; $b }gse;
    if ($ARGV =~ m{/res/layout[^/]*/}) { s{"\@id/}{"\@+id/}g }'

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.booster.gfx
PROPS
