// Run by gmavenplus at generate-sources: does for the AARs what Maven cannot. It unzips each AAR's
// classes onto the class path of its scope, makes R and the resource apk with Debian's aapt, adds
// stubs/ as a source root and writes Robolectric's test config.
import java.util.zip.ZipFile

def unzip(File zip, File into) {
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def out = new File(into, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

def target = new File(project.build.directory)
def rDir = new File(target, 'generated-sources/r')
def resDirs = [new File(project.basedir, 'src/main/res')]
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}")
    unzip(a.file, dir)
    def classes = new File(a.scope == 'test' ? project.build.testOutputDirectory : project.build.outputDirectory)
    ([new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles() ?: []))
            .findAll { it.name.endsWith('.jar') && it.exists() }.each { unzip(it, classes) }
    def res = new File(dir, 'res')
    if (a.scope != 'test' && res.list()) {
        resDirs << res
        packages << new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    }
}

rDir.mkdirs()
new File(target, 'tmp').mkdirs()
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rDir.path, '-F', apk.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', new File(project.basedir, 'src/main/assets').path, '--extra-packages', packages.unique().join(':')]
def aapt = new ProcessBuilder(cmd).inheritIO().start()
if (aapt.waitFor() != 0) {
    throw new IllegalStateException('aapt failed: ' + cmd.join(' '))
}
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\n" +
        "android_resource_apk=${apk.path}\n" +
        "android_custom_package=com.valriria.liketask.forinsta\n"
