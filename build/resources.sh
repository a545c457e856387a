#!/usr/bin/env bash
# Unpacks the copied AARs (classes onto the class path, res/ for aapt), then runs Debian's aapt:
# R classes for the app, the SDK and each AAR's package, the resource apk, and the
# test_config.properties through which Robolectric loads them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes/com/android/tools $t/generated-sources/r $t/aar-res
res=(-S src/main/res)
packages=com.game.forever.lib:com.hdc.libview
for aar in $t/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" classes.jar -d $t/aar-res/$name 2>/dev/null && unzip -qo $t/aar-res/$name/classes.jar -d $t/classes
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d $t/aar-res/$name 2>/dev/null || true
    if [ -d $t/aar-res/$name/res ]; then
        res+=(-S $t/aar-res/$name/res)
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar-res/$name/AndroidManifest.xml | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
    "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.evvelio.ysl.mission
PROPS
