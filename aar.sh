#!/bin/bash
# Run by Maven: unpacks the AARs onto the class path, makes R and resources.ap_ with aapt, and
# points Robolectric at them.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x; mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=(); pkgs=
for a in aar/*.aar; do
    d=aar-x/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    out=classes; case $(basename "$a") in androidx.*) out=test-classes;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    if [ -d "$d/res/values" ]; then
        res+=(-S "$d/res"); pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    fi
done
main=$(cd .. && pwd)/src/main
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    -S "$main/res" "${res[@]}" --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galnevia.idomanhua\n' \
    "$main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
