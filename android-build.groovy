// Android build steps under plain Maven, run by gmavenplus in generate-sources (shared/BUILD.md):
// each AAR is unpacked and its classes.jar put on the classpath in its own scope; aapt makes R for
// the app and its libraries and the resource APK; the stand-ins in stubs/ become source roots;
// Robolectric's test_config.properties points at the manifest, assets and resource APK.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def resDirs = []
def packages = []

def unzip = { File zip, File dest ->
    def zf = new ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(dest, e.name)
        if (e.directory) {
            out.mkdirs()
        } else {
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zf.getInputStream(e) }
        }
    }
    zf.close()
}

project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) unzip(a.file, dir)
    def jar = new File(dir, 'classes.jar')
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    a.file = jar
    def res = new File(dir, 'res')
    // Test-only AARs (Robolectric's androidx parts) need no resources; androidx res clash in aapt.
    if (a.scope != 'test' && !a.groupId.startsWith('androidx') && res.isDirectory() && res.list().length > 0) {
        resDirs << res.path
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def assets = new File(base, 'src/main/assets')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-I', project.properties['framework.res'],
           '-M', manifest.path, '-A', assets.path, '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
if (packages) cmd += ['--extra-packages', packages.unique().join(':')]
cmd += ['-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/signin/src').path)
project.addCompileSourceRoot(new File(base, 'stubs/firebase/src').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server/src').path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=com.talrato.bosque_museum
"""
