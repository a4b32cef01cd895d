#!/usr/bin/env bash
# Run by Maven (pom.xml) after it copies the aar dependencies into target/aars: unpacks each aar,
# puts its classes into target/classes (Robolectric's androidx.test aars into target/test-classes),
# makes R and target/resources.ap_ with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
packages=""
for aar in aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in *androidx*) classes=test-classes ;; *) classes=classes ;; esac
  mkdir -p $classes && unzip -qo "$dir/classes.jar" -d $classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
mkdir -p gen assets test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J gen -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(realpath ../src/main/AndroidManifest.xml)
android_merged_assets=$PWD/assets
android_custom_package=com.example.kkspc.myfinance
PROPS
