package inc.yukawa.chain.security.generator.rest2ts;

import inc.yukawa.chain.base.generator.GeneratorCmdRunner;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Writes the security TypeScript modules of Rest2TsGenConfig into the folder of the first argument.
 */
@SpringBootApplication
public class ChainSecurityRest2TsGen extends GeneratorCmdRunner {

    public static void main(String[] args) {
        SpringApplication.run(ChainSecurityRest2TsGen.class, args);
    }
}
