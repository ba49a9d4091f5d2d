#!/usr/bin/env bash
# Packs the app's resources with those of its AARs through Debian's aapt, writes the library R
# classes, unpacks the AARs' classes and tells Robolectric where the packed resources are.
# Called by Maven (generate-sources) from the project folder; $1 is framework-res.apk.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

res_args=() packages=()
for f in $t/aars/main/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
        # aapt1 refuses <id name="x"/> in values files; the same id as an item is accepted.
        find "$d/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$d/res")
    fi
done
for f in $t/aars/test/*.aar; do
    [ -f "$t/aars/main/$(basename "$f")" ] && continue
    unzip -p "$f" classes.jar > $t/aar/test-classes.jar
    unzip -qo $t/aar/test-classes.jar -d $t/test-classes -x 'META-INF/*'
done

aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_

# The app's and the fragment library's R classes are checked in under src/main/java.
rm $t/generated-sources/r/com/brirovia/hlsplayer/R.java $t/generated-sources/r/androidx/fragment/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.brirovia.hlsplayer
PROPS
