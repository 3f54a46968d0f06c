// Stand-in for the Newland mtype SDK's Module (SDK not served here): what every device module tells about itself.
package com.newland.mtype;

public interface Module {
    String getExModuleType();

    ModuleType getStandardModuleType();

    boolean isStandardModule();
}
